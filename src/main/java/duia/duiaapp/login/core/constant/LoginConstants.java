package duia.duiaapp.login.core.constant;

/**
 * Switches and values shared by the login screens.
 */
public class LoginConstants {
    /** Face check before login (needs the liveness SDK). */
    public static boolean FACE_CHECK_IS_OPEN = false;
    /** Third-party sign-in buttons. */
    public static boolean IS_NEED_QQ = true;
    public static boolean IS_NEED_WEIXIN = true;
    /** Show the end page after registration. */
    public static boolean IS_NEED_REGISTER_ENDVIEW = false;
    /** Internal users skip the face check. */
    public static boolean Internal_permissions = false;
    /** One-key (carrier) login is built in; LoginOnlineHelper decides whether it is offered. */
    public static boolean LOING_ONEKEYLOGIN = true;
    /** Set while a login follows a registration. */
    public static boolean is_register_login = false;
    /** Login type sent with each sign-in call (1 = Android app). */
    public static int LOGINTYPE = 1;
    /** Source sent with registrations. */
    public static String REGISTER_SOURCE = "1";
    /** Prefix of the third-party key made from a WeChat openId. */
    public static String THREE_PREFIX = "wx_";
    /** WeChat app id (mini-program launch). */
    public static String WXOPENID = "";
    public static String OpenId = "";
    public static String Unionid = "";
    public static String ThirdNickName = "";
}
