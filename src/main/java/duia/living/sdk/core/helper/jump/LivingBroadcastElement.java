/*
 * Maps the live module's internal actions to the host app's broadcast names and sends them through
 * LocalBroadcastManager, so only receivers registered in this process get them. Both sendBroadcast
 * overloads build the intent in intent(), which renames the action and sets this app's package,
 * and then each adds its own extras.
 */
package duia.living.sdk.core.helper.jump;

import android.content.Context;
import android.content.Intent;

/**
 * 直播模块发给宿主应用的广播：模块内动作 "duia.&lt;kind&gt;.&lt;NAME&gt;"（如 duia.jump.CONSULTATION、
 * duia.share.WECHAT、duia.living.SCORE）发为 "duia.living.outside.&lt;KIND&gt;_&lt;NAME&gt;"
 * （kind 为 living 时只有 NAME），以本地广播只发给本应用（宿主在运行时注册接收）
 */
public class LivingBroadcastElement {
    public static final String OUTSIDE = "duia.living.outside.";

    public static void sendBroadcast(Context context, String action, String location) {
        Intent intent = intent(context, action);
        intent.putExtra("location", location);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context, String action, String showType, String screenType) {
        Intent intent = intent(context, action);
        intent.putExtra("show_Type", showType);
        intent.putExtra("screen_Type", screenType);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Uses only the last two dot-separated parts: "duia.share.WECHAT" gives
     * "duia.living.outside.SHARE_WECHAT", while "duia.living.SCORE" gives
     * "duia.living.outside.SCORE". The name keeps its case; only kind is upper-cased.
     */
    static String outsideAction(String action) {
        String[] parts = action.split("\\.");
        String kind = parts[parts.length - 2];
        String name = parts[parts.length - 1];
        return OUTSIDE + ("living".equals(kind) ? name : kind.toUpperCase() + "_" + name);
    }

    private static Intent intent(Context context, String action) {
        return new Intent(outsideAction(action)).setPackage(context.getPackageName());
    }
}
