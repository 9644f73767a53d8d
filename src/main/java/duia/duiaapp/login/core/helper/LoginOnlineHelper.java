package duia.duiaapp.login.core.helper;

/**
 * Which sign-in ways the app offers, as the host's online settings say. One-key login is off until
 * a carrier SDK is set up.
 */
public class LoginOnlineHelper {
    private static final LoginOnlineHelper instance = new LoginOnlineHelper();
    private boolean openOnekeyLogin;
    private boolean syLogin;

    public static LoginOnlineHelper getInstance() {
        return instance;
    }

    public boolean isOpenOnekeyLogin() {
        return openOnekeyLogin;
    }

    /** Shanyan rather than JiGuang for one-key login. */
    public boolean isSYlogin() {
        return syLogin;
    }
}
