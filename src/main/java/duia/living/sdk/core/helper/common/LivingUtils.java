package duia.living.sdk.core.helper.common;

import android.content.Context;

import duia.living.sdk.core.helper.init.LivingCreater;

/**
 * 直播模块通用工具
 */
public class LivingUtils {
    /** How the viewer logs in to CC: "2" with a viewer token, otherwise with the room's play pass. */
    public static String getCCLoginType(Context context) {
        return LivingCreater.getInstance().ccLoginType;
    }
}
