package duia.duiaapp.login.ui.logout.callback;

/**
 * Marks the account-deletion code screen.
 */
public interface LogoutVerifyCodeCallback {
}
