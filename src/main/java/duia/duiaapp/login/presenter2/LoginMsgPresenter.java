/*
 * Logs in with an SMS verification code through a PasswordLoginMvpModel and a LoginBindView.
 * sendCode first checks the phone locally and then requests a code. verifyCode rejects an empty
 * code or phone and otherwise sends both for checking. login picks face-enabled quickLogin or
 * plain loginByPassword from LoginConstants.FACE_CHECK_IS_OPEN. Failure callbacks call
 * onBindFailed and show a toast. In the face path, states -6 and -5 start FaceLoginHelper instead
 * of showing a toast.
 */
package duia.duiaapp.login.presenter2;

import android.text.TextUtils;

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
import duia.duiaapp.login.register.bean.ObtainVcodeBean;
import duia.duiaapp.login.mvp.model.PasswordLoginMvpModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginBindView;

/**
 * 验证码登录
 */
public class LoginMsgPresenter extends BasePresenter<PasswordLoginMvpModel, LoginBindView> {
    public LoginMsgPresenter(LoginBindView view) {
        super(view);
    }

    //验证码登录
    private void verifyCodeLogin() {
        // The verification code fills the password argument of loginByPassword, together with app
        // type, device id and LOGINTYPE. This method is private and is reached only through
        // login().
        getModel().loginByPassword(getView().getPhone(), getView().getVerifyCode(), Constants.getAPPTYPE(),
                CommonUtils.getUniqueId(ApplicationsHelper.getContext()), LoginConstants.LOGINTYPE,
                new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        getView().showUserInfo(userInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error always resets the view with onBindFailed and shows the
                        // generic error string.
                        getView().onBindFailed();
                        ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel model) {
                        ToastUtils.showCenterToast(model.getStateInfo());
                        getView().onBindFailed();
                        Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onException:" + model.getStateInfo());
                    }
                });
    }

    //人脸识别验证码登录
    public void faceVerifyCodeLogin() {
        // This method takes the same arguments as verifyCodeLogin but calls quickLogin. Because it
        // is public, it can be called directly without checking the face flag.
        getModel().quickLogin(getView().getPhone(), getView().getVerifyCode(), Constants.getAPPTYPE(),
                CommonUtils.getUniqueId(ApplicationsHelper.getContext()), LoginConstants.LOGINTYPE,
                new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        getView().showUserInfo(userInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onBindFailed();
                        ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->人脸验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel model) {
                        // States -6 and -5 skip the toast and start the face login flow with that
                        // state and resInfo. The cast assumes resInfo holds a UserInfoEntity. Any
                        // other state shows the server's stateInfo.
                        if (model.getState() == -6) {
                            FaceLoginHelper.getInstance().startFaceLogin(-6, (UserInfoEntity) model.getResInfo());
                        } else if (model.getState() == -5) {
                            FaceLoginHelper.getInstance().startFaceLogin(-5, (UserInfoEntity) model.getResInfo());
                        } else {
                            ToastUtils.showCenterToast(model.getStateInfo());
                        }
                        // onBindFailed runs for every exception state, including the two that have
                        // just started face login.
                        getView().onBindFailed();
                        Log.e("login模块", "登录-->人脸验证码登录-->LoginMsgPresenter-->verifyCodeLogin-->onException:" + model.getStateInfo());
                    }
                });
    }


    //登录
    public void login() {
        //人脸识别开启后登录
        if (LoginConstants.FACE_CHECK_IS_OPEN) {
            // The flag is read on each call, so a change takes effect at the next login.
            faceVerifyCodeLogin();
        } else {
            verifyCodeLogin();
        }
    }


    // 验证码校验
    public void verifyCode() {
        // TextUtils.isEmpty treats both null and "" as empty. A missing code or a missing phone
        // shows the same toast, and no request is sent.
        if (TextUtils.isEmpty(getView().getVerifyCode()) || TextUtils.isEmpty(getView().getPhone())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_login_e_code));
            return;
        }
        // Both values are read once into final locals so that the anonymous callback can use them.
        final String phone = getView().getPhone();
        final String code = getView().getVerifyCode();
        getModel().sendSmsCode(phone, code, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                // The phone and code passed on are the ones sent with the request.
                getView().showBindResult(phone, code);
            }

            @Override
            public void onError(Throwable e) {
                // Both failure paths end in onBindFailed, so the view leaves its progress state
                // whatever went wrong.
                getView().onBindFailed();
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCode-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel model) {
                ToastUtils.showCenterToast(model.getStateInfo());
                getView().onBindFailed();
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->verifyCode-->onException:" + model.getStateInfo());
            }
        });
    }

    @Override
    protected PasswordLoginMvpModel createModel() {
        return new PasswordLoginMvpModel();
    }

    // 获取验证码
    public void sendCode(final int type, final int mode) {
        // An invalid phone shows a toast and returns without a request. Unlike
        // ChangeDevicePresenter, the input is not cleared.
        if (!CommonUtils.isPhoneNumber(getView().getPhone())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_errophone));
            return;
        }
        // type and mode go to the model unchanged. They are final so the callbacks can hand them
        // back to showBindProgress or showBindError.
        getModel().getLoginResult(getView().getPhone(), type, mode, new MVPModelCallbacks<ObtainVcodeBean>() {
            @Override
            public void onSuccess(ObtainVcodeBean obtainVcodeBean) {
                getView().showBindProgress(type, mode);
            }

            @Override
            public void onError(Throwable e) {
                UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel model) {
                // Only state -6 goes to the view as a bind error, with the original type. Every
                // other state is shown as a toast of stateInfo.
                if (model.getState() == -6) {
                    getView().showBindError(type, model.getState());
                } else {
                    ToastUtils.showCenterToast(model.getStateInfo());
                }
                // The analytics failure event is recorded on both the error and exception paths,
                // never on success.
                UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                Log.e("login模块", "登录-->验证码登录-->LoginMsgPresenter-->sendCode-->onException:" + model.getStateInfo());
            }
        });
    }
}
