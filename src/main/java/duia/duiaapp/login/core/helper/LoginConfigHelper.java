package duia.duiaapp.login.core.helper;

/**
 * Lets the host follow the one-key login dialog: which view showed and which button was pressed.
 */
public class LoginConfigHelper {
    public static ShowCallBack showCallBack;

    public enum ShowCallBackType {
        LOOK_LOOK, ONEKEYLOGIN_SHOW, CUSTOMLOGIN_SHOW
    }

    public enum ClickedType {
        ONEKEY_LOGIN_CLICK, COMMON_LOGIN_CLICK
    }

    public interface ShowCallBack {
        void callBack(ShowCallBackType type);

        void clickDown(ClickedType type);
    }
}
