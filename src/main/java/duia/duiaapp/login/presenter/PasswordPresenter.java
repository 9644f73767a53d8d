/*
 * Submits a password change for the logged-in user through PasswordModel. On success it tells
 * ChangePwView and then refreshes and persists the stored password in LoginUserInfoHelper.
 * Failures only show a toast and leave the stored password untouched.
 */
package duia.duiaapp.login.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.model.PasswordModel;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.Md5Util;
import duia.duiaapp.login.ui.userinfo.view.ChangePwView;

public class PasswordPresenter extends BasePresenter<PasswordModel, ChangePwView> {
    public PasswordPresenter(ChangePwView view) {
        super(view);
    }

    @Override
    protected PasswordModel createModel() {
        return new PasswordModel();
    }

    public void submitPassword() {
        // The old password and the confirm field are the two strings sent, filling the model's
        // password and passwordAgain slots in that order.
        getModel().changePassword(LoginUserInfoHelper.getInstance().getUserId(), getView().getOldPassword(), getView().getConfirmPassword(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                // The view is notified first. Then the MD5 of the confirm field replaces the
                // stored password, and only after that does updateDB persist it, so the saved
                // record carries the new value.
                getView().onPasswordChanged();
                //刷新全局pw
                LoginUserInfoHelper.getInstance().updatePw(Md5Util.encoder(getView().getConfirmPassword()));
                //保存到数据库
                LoginUserInfoHelper.getInstance().updateDB();

            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToastText(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }
            @Override
            public void onException(BaseModel baseModel) {
                ToastUtils.showLongToast(baseModel.getStateInfo());
            }
        });
    }
}
