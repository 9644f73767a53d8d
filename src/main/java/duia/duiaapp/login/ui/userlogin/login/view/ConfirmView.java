/*
 * View callbacks for a confirm or cancel choice, plus closing the screen.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

public interface ConfirmView {
    void onConfirm();
    void onCancel();
    void finish();
}
