// Stand-in for the China Mobile (CMCC) quick-login SDK, repackaged here as duia.cmic.sso.sdk; its
// classes other than the widgets are not in the tree and no registry serves them. The page theme:
// no status-bar colour (0 leaves the system bar alone), dark status-bar text.
package duia.cmic.sso.sdk;

public class AuthThemeConfig {
    private int statusBarColor;
    private boolean lightColor = true;

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public boolean isLightColor() {
        return lightColor;
    }
}
