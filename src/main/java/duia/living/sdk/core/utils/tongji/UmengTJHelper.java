/*
 * Sends the live module's Umeng events; tjShowFloatWindow records one "living_show_float_window"
 * event with the application context.
 */
package duia.living.sdk.core.utils.tongji;

import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 直播模块的友盟统计
 */
public class UmengTJHelper {
    public static void tjShowFloatWindow() {
        MobclickAgent.onEvent(ApplicationsHelper.getContext(), "living_show_float_window");
    }
}
