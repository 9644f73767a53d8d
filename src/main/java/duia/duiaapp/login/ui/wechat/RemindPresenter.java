/*
 * Drives the reminder screen: each action shows the view's progress dialog, asks RemindModel about
 * the logged-in user, dismisses the dialog when the answer arrives, then updates the view or shows
 * a centered error toast. A button click first re-reads the follow status; when enabled the view
 * shows the close dialog, otherwise checkRemindAllowed runs and either sends status "0" or shows
 * the follow dialog. updateRemind toggles the view only when the server answers "1". destroy must
 * be the last call, since it cancels pending requests and then drops the view.
 */
package duia.duiaapp.login.ui.wechat;

import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

public class RemindPresenter {
    private RemindView view;
    /**
     * One RemindModelImpl per presenter, created in the constructor and released by destroy.
     */
    private RemindModel model;

    public RemindPresenter(RemindView view){
        this.view = view;
        this.model = new RemindModelImpl();
    }

    /**
     * Called on every resume; the result sets the button label. Both failure kinds show the same
     * sync error toast.
     */
    public void loadRemindState() {
        view.showProgressDialog();
        model.checkFollowStatus(LoginUserInfoHelper.getInstance().getUserId(), new MVPModelCallbacks<Boolean>() {
            @Override
            public void onSuccess(Boolean enabled) {
                view.setRemindEnabled(enabled);
                view.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_sync_error_tip));
                view.dismissProgressDialog();
            }

            @Override
            public void onException(BaseModel msgBase) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_sync_error_tip));
                view.dismissProgressDialog();
            }
        });
    }

    public void onRemindClick() {
        view.showProgressDialog();
        // The status is queried again rather than taken from the current label, so the decision
        // uses the server's latest state.
        model.checkFollowStatus(LoginUserInfoHelper.getInstance().getUserId(), new MVPModelCallbacks<Boolean>() {
            @Override
            public void onSuccess(Boolean enabled) {
               view.dismissProgressDialog();
                if (enabled) {
                    // Already enabled: the user confirms in the close dialog, which then calls
                    // updateRemind("1").
                    view.showCloseRemindDialog();
                }else{
                    // Not enabled: status "0" is requested, but only after checkRemindAllowed
                    // confirms the subscription.
                    checkAndUpdate("0");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.dismissProgressDialog();
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_sync_error_tip));
            }

            @Override
            public void onException(BaseModel msgBase) {
                view.dismissProgressDialog();
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_sync_error_tip));
            }
        });
    }

    /**
     * Gate before enabling. A subscription code of 1 lets the update go ahead; anything else shows
     * the follow dialog instead of calling the server again.
     */
    private void checkAndUpdate(String remindStatus) {
        view.showProgressDialog();
            model.checkRemindAllowed(LoginUserInfoHelper.getInstance().getUserId(),
                    new MVPModelCallbacks<Boolean>() {
                        @Override
                        public void onSuccess(Boolean enabled) {

                           view.dismissProgressDialog();
                            if (enabled) updateRemind(remindStatus);
                            else{
                                view.showFollowRemindDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                           view.dismissProgressDialog();
                            // Transport failures use the network error text, while onException
                            // below uses the data error text.
                            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_net_error_tip));
                        }

                        @Override
                        public void onException(BaseModel msgBase) {
                           view.dismissProgressDialog();
                            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_date_error_tip));
                        }
                    });
    }

    /**
     * Public because the activity's close dialog calls it with "1". Only a reply of "1" flips the
     * local state through toggleRemind, without re-reading the status. Any other reply is logged
     * and shown as a data error, and the label stays as it was.
     */
    public void updateRemind(String remindStatus) {
            view.showProgressDialog();
            model.updateRemindStatus(LoginUserInfoHelper.getInstance().getUserId(), remindStatus,
                    new MVPModelCallbacks<String>() {
                        @Override
                        public void onSuccess(String remindStatus) {
                          view.dismissProgressDialog();
                            if ("1".equals(remindStatus)) view.toggleRemind();
                            else {
                                Log.d(getClass().getName(), "服务器返回状态未知");
                                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_date_error_tip));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                           view.dismissProgressDialog();
                            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_net_error_tip));
                        }

                        @Override
                        public void onException(BaseModel msgBase) {
                           view.dismissProgressDialog();
                            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_date_error_tip));
                        }
                    });
    }

    /**
     * The model is torn down first so pending callbacks are cancelled before the view reference is
     * cleared; a callback arriving afterwards would otherwise dereference null.
     */
    public void destroy() {
        model.onDestroy();
        view = null;
    }
}
