package mock.exam.helper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evdanix.frame.SkuFacade;

/**
 * Entry to a mock exam (type 0) or an assessment (type 1) of the given id, once the home page knows
 * its state: open it with or without the exam's limits, or say it is not open. The paper opens in
 * the question bank's answer page through the mock module's AnswerPageNavigator, reached by name
 * like the other module bridges; a failure is only logged.
 */
public class MockAppConfig {
    private static volatile MockAppConfig instance;

    public static MockAppConfig getInstance() {
        if (instance == null) {
            synchronized (MockAppConfig.class) {
                if (instance == null) {
                    instance = new MockAppConfig();
                }
            }
        }
        return instance;
    }

    /** Opens the paper for answering at once. */
    public void startWithoutLimit(Context context, int type, int id) {
        openMockExam(context, 0, type, id);
    }

    /** Opens the paper under the exam's limits (work class 1: timed, one sitting). */
    public void startWithLimit(Context context, int type, int id) {
        openMockExam(context, 1, type, id);
    }

    public void showUnavailable(Context context, int type, int id) {
        Toast.makeText(context, type == 0 ? "模考暂未开放" : "测评暂未开放", Toast.LENGTH_SHORT).show();
    }

    private static void openMockExam(Context context, int workClass, int type, int id) {
        try {
            Class.forName("com.evdanix.mock.utils.AnswerPageNavigator")
                    .getMethod("openMockExam", String.class, long.class, int.class, String.class, long.class, int.class)
                    .invoke(null, String.valueOf(id), SkuFacade.getSkuId2(context), workClass, "", 0L, type);
        } catch (Throwable e) {
            Log.e("MockAppConfig", "openMockExam: " + e);
        }
    }
}
