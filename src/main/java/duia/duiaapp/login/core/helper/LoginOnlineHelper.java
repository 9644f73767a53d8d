package duia.duiaapp.login.core.helper;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.helper.ApplicationsHelper;

/**
 * Which sign-in ways the app offers, as the host's online parameters say ("1" turns one on):
 * "onekey_login" offers one-key login, and "sy_login" does it through Shanyan rather than JiGuang.
 */
public class LoginOnlineHelper {
    private static final LoginOnlineHelper instance = new LoginOnlineHelper();

    public static LoginOnlineHelper getInstance() {
        return instance;
    }

    public boolean isOpenOnekeyLogin() {
        return isOn("onekey_login");
    }

    /** Shanyan rather than JiGuang for one-key login. */
    public boolean isSYlogin() {
        return isOn("sy_login");
    }

    private boolean isOn(String key) {
        return "1".equals(OnlineConfigManager.getInstance().getConfigValue(ApplicationsHelper.getContext(), key));
    }
}
