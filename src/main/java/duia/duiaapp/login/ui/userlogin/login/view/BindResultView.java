/*
 * View callbacks for reporting a bind outcome, ending loading and closing the screen.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

public interface BindResultView {
    void showBindSuccess();
    void showBindFail();
    void showChangeBind();
    void hideLoading();
    void finish();
}
