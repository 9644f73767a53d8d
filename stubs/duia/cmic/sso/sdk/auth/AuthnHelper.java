// Stand-in for the China Mobile (CMCC) quick-login SDK: the SDK entry, here only its page theme.
package duia.cmic.sso.sdk.auth;

import android.content.Context;

import duia.cmic.sso.sdk.AuthThemeConfig;

public class AuthnHelper {
    private static final AuthnHelper instance = new AuthnHelper();
    private final AuthThemeConfig authThemeConfig = new AuthThemeConfig();

    public static AuthnHelper getInstance(Context context) {
        return instance;
    }

    public AuthThemeConfig getAuthThemeConfig() {
        return authThemeConfig;
    }
}
