package duia.duiaapp.login.core.helper;

import android.os.Bundle;

/**
 * The "scheme" bundle a login or register screen was opened with (scene, position, sku, ...),
 * kept for the steps after it. Never null.
 */
public class LoginIntentHelper {
    private static final LoginIntentHelper instance = new LoginIntentHelper();
    private Bundle bundle = new Bundle();

    public static LoginIntentHelper getInstance() {
        return instance;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
