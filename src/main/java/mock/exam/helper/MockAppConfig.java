package mock.exam.helper;

import android.content.Context;
import android.widget.Toast;

import com.evdanix.frame.SkuFacade;
import com.evdanix.mock.utils.AnswerPageNavigator;

/**
 * Entry to a mock exam (type 0) or an assessment (type 1) of the given id, once the home page knows
 * its state: open it with or without the exam's limits, or say it is not open.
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
        AnswerPageNavigator.openMockExam(String.valueOf(id), SkuFacade.getSkuId2(context), 0, "", 0, type);
    }

    /** Opens the paper under the exam's limits (work class 1: timed, one sitting). */
    public void startWithLimit(Context context, int type, int id) {
        AnswerPageNavigator.openMockExam(String.valueOf(id), SkuFacade.getSkuId2(context), 1, "", 0, type);
    }

    public void showUnavailable(Context context, int type, int id) {
        Toast.makeText(context, type == 0 ? "模考暂未开放" : "测评暂未开放", Toast.LENGTH_SHORT).show();
    }
}
