/*
 * Receives the status check from LogoutPresenter.deleteUser: the Boolean result, or an empty error
 * string.
 */
package duia.duiaapp.login.ui.logout.presenter;

public interface LogoutCallback {
    void onCheckResult(Boolean isChecking);
    void onCheckError(String erroInfo);
}
