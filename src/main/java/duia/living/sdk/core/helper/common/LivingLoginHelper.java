package duia.living.sdk.core.helper.common;

import android.content.Intent;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

/**
 * Tells the live module that the app's user signed in: the viewer becomes logged in under the
 * user's name, with the VIP right (action bit 512) set or cleared.
 */
public class LivingLoginHelper {
    public static final int ACTION_VIP = 512;

    public static void livingToLoginSuccess(Intent intent, boolean isVip, long userId, String userName, String picUrl) {
        LVDataTransfer.LvData lvData = LVDataTransfer.getInstance().getLvData();
        lvData.isLogin = true;
        lvData.username = userName;
        if (isVip) {
            lvData.action |= ACTION_VIP;
        } else {
            lvData.action &= ~ACTION_VIP;
        }
    }
}
