/*
 * Callbacks RemindPresenter uses to drive the reminder screen: the progress dialog, the button
 * state and the two confirmation dialogs.
 */
package duia.duiaapp.login.ui.wechat;

public interface RemindView{
    void setRemindEnabled(boolean enabled);

    void dismissProgressDialog();
    void toggleRemind();
    void showCloseRemindDialog();
    void showFollowRemindDialog();
    void showProgressDialog();
}
