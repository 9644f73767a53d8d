/*
 * Logs in with an account and password through a ThirdPartyLoginMvpModel and a LoginResultView.
 * login picks facePasswordLogin (thirdPartyLogin) or passWordLogin (thirdPartyBind) from
 * LoginConstants.FACE_CHECK_IS_OPEN. Both paths send the account and the view's getVerifyCode
 * value. In both paths a success goes to showUserInfo. State -4 is handled in both paths, while -6
 * and -5 are handled only in the face path. LoginConstants.Internal_permissions lets some of these
 * states go straight to showUserInfo. Every exception path ends with onLoginFailed, an analytics
 * event and a log line.
 */
package duia.duiaapp.login.presenter2;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.mvp.model.ThirdPartyLoginMvpModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginResultView;

/**
 * 密码登录
 */
public class LoginPWPresenter extends BasePresenter<ThirdPartyLoginMvpModel, LoginResultView> {
    public LoginPWPresenter(LoginResultView view) {
        super(view);
    }

    //密码登录
    private void passWordLogin() {
        // The second argument is the view's getVerifyCode value, sent with app type and device id.
        getModel().thirdPartyBind(getView().getAccount(), getView().getVerifyCode(), Constants.getAPPTYPE(),
                CommonUtils.getUniqueId(ApplicationsHelper.getContext()), new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        getView().showUserInfo(userInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error shows the generic string, resets the view and records the
                        // failure event.
                        ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        getView().onLoginFailed();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel model) {
                        // For state -4, when Internal_permissions is set, resInfo is shown as the
                        // logged-in user. Otherwise onLoginResult gets the state, the entity, and
                        // the password and token read from the view when the callback runs.
                        if (model.getState() == -4) {
                            if (LoginConstants.Internal_permissions) {
                                getView().showUserInfo((UserInfoEntity) model.getResInfo());
                            } else {
                                getView().onLoginResult(model.getState(), (UserInfoEntity) model.getResInfo(), getView().getPassword(), getView().getToken());
                            }
                        } else {
                            ToastUtils.showCenterToast(model.getStateInfo());
                        }
                        // onLoginFailed runs after every exception branch, even one that has just
                        // called showUserInfo.
                        getView().onLoginFailed();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->密码登录-->LoginPWPresenter-->passWordLogin-->onException:" + model.getStateInfo());
                    }
                });
    }

    //人脸识别密码登录
    public void facePasswordLogin() {
        // Arguments match passWordLogin, but the request goes through thirdPartyLogin so that face
        // states can come back.
        getModel().thirdPartyLogin(getView().getAccount(), getView().getVerifyCode(), Constants.getAPPTYPE(),
                CommonUtils.getUniqueId(ApplicationsHelper.getContext()), new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        getView().showUserInfo(userInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        getView().onLoginFailed();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel model) {
                        // For example, state -6 always starts face login. State -5 with
                        // Internal_permissions set goes to showUserInfo, and otherwise it starts
                        // face login with -5. State -4 is handled as in passWordLogin. Any other
                        // state shows stateInfo.
                        if (model.getState() == -4) {
                            if (LoginConstants.Internal_permissions) {
                                getView().showUserInfo((UserInfoEntity) model.getResInfo());
                            } else {
                                getView().onLoginResult(model.getState(), (UserInfoEntity) model.getResInfo(), getView().getPassword(), getView().getToken());
                            }
                        } else if (model.getState() == -6) {
                            FaceLoginHelper.getInstance().startFaceLogin(-6, (UserInfoEntity) model.getResInfo());
                        } else if (model.getState() == -5) {
                            if (LoginConstants.Internal_permissions) {
                                getView().showUserInfo((UserInfoEntity) model.getResInfo());
                            } else {
                                FaceLoginHelper.getInstance().startFaceLogin(-5, (UserInfoEntity) model.getResInfo());
                            }
                        } else {
                            ToastUtils.showCenterToast(model.getStateInfo());
                        }
                        // Like the plain path, every exception state ends in onLoginFailed and the
                        // analytics event.
                        getView().onLoginFailed();
                        UmengTJHelper.tjLoginErrorUmg("密码登录失败");
                        Log.e("login模块", "登录-->人脸密码登录-->LoginPWPresenter-->passWordLogin-->onException:" + model.getStateInfo());
                    }
                });
    }

    //密码登录
    public void login() {
        // The flag is read on each call, so flipping it changes which request the next login
        // sends.
        if (LoginConstants.FACE_CHECK_IS_OPEN) {//人脸识别开启后登录
            facePasswordLogin();
        } else {
            passWordLogin();
        }
    }

    @Override
    protected ThirdPartyLoginMvpModel createModel() {
        return new ThirdPartyLoginMvpModel();
    }
}
