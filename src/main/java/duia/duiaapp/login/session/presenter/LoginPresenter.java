/*
 * Connects LoginModel to a LoginSuccessView, in practice LoginManager, and turns each request
 * result into a view callback. The three requests treat failure differently: VIP failures are
 * ignored, token failures show a toast, and a student exception result falls back to showUserInfo
 * so the login can still finish.
 */
package duia.duiaapp.login.session.presenter;

import com.evdanix.tool_core.base.basemvp.BaseMvpPresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.session.model.LoginModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginSuccessView;

/*********
 * 登录成功用的一些请求数据的信息Model接口
 */

public class LoginPresenter extends BaseMvpPresenter<LoginModel, LoginSuccessView>
{
    public LoginPresenter(LoginSuccessView mBaseView) {
        super(mBaseView);
    }

    @Override
    protected LoginModel createModel() {
        return new LoginModel();
    }

    /**
     * id is the student id, or 0. On success the view gets the original user together with the VIP
     * result, which may be null.
     */
    public void loadVipInfo(final UserInfoEntity userInfo, int id) {
        getModel().fetchVipInfo(userInfo.getId(), id, new MVPModelCallbacks<UserVipEntity>() {
            @Override
            public void onSuccess(UserVipEntity model) {
                getView().showVipLogin(userInfo,model);
            }

            // With no callback to the view here, an error ends the login chain without reaching
            // finishLogin.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel model) {

            }
        });
    }

    /**
     * isInvalid is passed unchanged to setLoginEnabled once the request succeeds.
     */
    public void loadLoginToken(int user, final boolean isInvalid) {
        getModel().fetchLoginToken(user, Constants.getAPPTYPE(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String model) {
                getView().setLoginEnabled(isInvalid);
            }

            @Override
            public void onError(Throwable e) {
                // A network error only shows the generic error toast and leaves the user logged
                // in.
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel model) {
                ToastUtils.showCenterToast(model.getStateInfo());
            }
        });
    }

    public void loadStudentInfo(final UserInfoEntity userInfo) {
        getModel().fetchStudentInfo(userInfo.getId(), new MVPModelCallbacks<StudentIEntity>() {
            @Override
            public void onSuccess(StudentIEntity model) {
                getView().showStudentLogin(userInfo,model);

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            // An exception result still finishes the login with the basic user info; a state of 1
            // also calls UpdateUserState.getUserVipStudentError.
            @Override
            public void onException(BaseModel model) {
                getView().showUserInfo(userInfo);
                if (model.getState() == 1) {
                    UpdateUserState.getUserVipStudentError();
                }
            }
        });
    }
}
