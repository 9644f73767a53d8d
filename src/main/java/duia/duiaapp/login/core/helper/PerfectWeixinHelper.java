package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.AppPreferences;

/**
 * Registration statistics and the user's WeChat account. registerTongji() starts a registration
 * visit, whose serial number goes with the register statistics.
 */
public class PerfectWeixinHelper {
    private static String serialNumber = "";

    public static void registerTongji() {
        serialNumber = String.valueOf(System.currentTimeMillis());
    }

    public static String getSerialNumber() {
        return serialNumber;
    }

    public static String getWeixin() {
        return AppPreferences.getLoginWeixin();
    }
}
