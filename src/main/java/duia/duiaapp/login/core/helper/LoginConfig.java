package duia.duiaapp.login.core.helper;

/**
 * Login module settings made by the host app.
 */
public class LoginConfig {
    /** Server environment: "rdtest", "test" or "release". */
    public static String api_env = "release";
    /** Whether the account page offers account deletion. */
    public static boolean ifShouldLogout = true;
}
