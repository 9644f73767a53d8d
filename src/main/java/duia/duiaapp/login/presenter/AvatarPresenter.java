/*
 * Connects UserInfoView to AvatarModel. It uploads a chosen file for the logged-in user, passes
 * the server's string to the view on success and shows a toast on failure.
 */
package duia.duiaapp.login.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.model.AvatarModel;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userinfo.view.UserInfoView;

import java.io.File;

public class AvatarPresenter extends BasePresenter<AvatarModel, UserInfoView> {
    public AvatarPresenter(UserInfoView view) {
        super(view);
    }

    @Override
    protected AvatarModel createModel() {
        return new AvatarModel();
    }

    public void uploadAvatar(File file) {
        // The user id is read from LoginUserInfoHelper at call time rather than kept in the
        // presenter.
        getModel().uploadAvatar(LoginUserInfoHelper.getInstance().getUserId(), file, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                getView().onAvatarUpdated(s);
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToastText(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }
            @Override
            public void onException(BaseModel baseModel) {
                // Server-side rejections show the server's own stateInfo text, whereas network
                // errors show the fixed resource string above.
                ToastUtils.showLongToast(baseModel.getStateInfo());
            }
        });
    }
}
