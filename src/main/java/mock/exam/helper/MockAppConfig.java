package mock.exam.helper;

import android.content.Context;
import android.widget.Toast;

import com.evdanix.mock.ui.MockExamActivity;
import com.evdanix.tool_core.helper.ServerUrls;

/**
 * Entry to a mock exam (type 0) or an assessment (type 1) of the given id, once the home page knows
 * its state: open it with or without the exam's limits, or say it is not open. It also holds the mock
 * module's hosts and its config.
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

    private final Config config = new Config();

    /** Opens the mock's page, where its papers are answered without limits. */
    public void startWithoutLimit(Context context, int type, int id) {
        context.startActivity(MockExamActivity.intent(context, type, id, 0));
    }

    /** Opens the mock's page, where its papers are answered under the exam's limits (work class 1: timed, one sitting). */
    public void startWithLimit(Context context, int type, int id) {
        context.startActivity(MockExamActivity.intent(context, type, id, 1));
    }

    public void showUnavailable(Context context, int type, int id) {
        Toast.makeText(context, type == 0 ? "模考暂未开放" : "测评暂未开放", Toast.LENGTH_SHORT).show();
    }

    /** Host of the mock exam API. */
    public String getBaseUrl() {
        return ServerUrls.getKetangApiUrl();
    }

    /** Host the presenter's direct requests go to (the same API). */
    public String getApiUrl() {
        return ServerUrls.getKetangApiUrl();
    }

    /** Host of the click statistic (the AI api, as AiClassRepository uses for the same track). */
    public String getStatisticBaseUrl() {
        return ServerUrls.getAiApiUrl();
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        /** When set, papers need no share to unlock. */
        private boolean shareFree;

        public boolean isShareFree() {
            return shareFree;
        }
    }
}
