/*
 * Sends the login module's Umeng events under the application context. Success events carry the
 * sign-in or register way, and error events carry the reason, each as a one-entry attribute map
 * keyed "way" or "reason".
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

/**
 * Umeng events of the login module.
 */
public class UmengTJHelper {
    public static void tjLoginSuccessUmg(String way) {
        MobclickAgent.onEvent(ApplicationsHelper.getContext(), "login_success", Collections.singletonMap("way", way));
    }

    public static void tjLoginErrorUmg(String reason) {
        MobclickAgent.onEvent(ApplicationsHelper.getContext(), "login_error", Collections.singletonMap("reason", reason));
    }

    public static void tjRegisterSuccessUmg(String way) {
        MobclickAgent.onEvent(ApplicationsHelper.getContext(), "register_success", Collections.singletonMap("way", way));
    }

    public static void tjRegisterErrorUmg(String reason) {
        MobclickAgent.onEvent(ApplicationsHelper.getContext(), "register_error", Collections.singletonMap("reason", reason));
    }

    /**
     * Sent with no attributes, unlike the login and register events.
     */
    public static void tjShowFloatWindow() {
        MobclickAgent.onEvent(ApplicationsHelper.getContext(), "show_float_window");
    }
}
