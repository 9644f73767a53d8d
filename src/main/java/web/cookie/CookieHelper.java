package web.cookie;

import android.content.Context;
import android.webkit.CookieManager;

import pay.freelogin.NewWapLoginUrlUtil;

/**
 * Puts the user's token into the WebView cookies of the wap host, so that its pages open signed in.
 */
public class CookieHelper {
    public static void syncCookie(Context context, String token) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(NewWapLoginUrlUtil.getWapHost(), "token=" + token);
        cookieManager.flush();
    }
}
