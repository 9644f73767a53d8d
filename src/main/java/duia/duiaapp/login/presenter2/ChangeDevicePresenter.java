/*
 * Logs a user in on a new device and requests verification codes, using phone and password read
 * from a LoginInputView and a RegisterMvpModel. changeLogin sends the phone, password, app type
 * and the device's unique id to the model. The reply comes back asynchronously through one of
 * three callbacks: success hands the user entity to the view, and a thrown error or a
 * server-reported failure shows a toast, logs and resets view state. sendCode checks the phone
 * locally before any request is made.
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
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;
import duia.duiaapp.login.mvp.model.RegisterMvpModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginInputView;

/**
 * 换设备登录
 */
public class ChangeDevicePresenter extends BasePresenter<RegisterMvpModel, LoginInputView> {
    public ChangeDevicePresenter(LoginInputView view) {
        super(view);
    }

    // 换设备登录
    public void changeLogin() {
        // The request carries the phone, the password, the app type and an id built from the
        // application context. Exactly one of the three callbacks below receives the result.
        getModel().registerAccount(getView().getPhone(), getView().getPassword(), Constants.getAPPTYPE(),
                CommonUtils.getUniqueId(ApplicationsHelper.getContext()), new MVPModelCallbacks<UserInfoEntity>() {
                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        // Only the success path does not call hideLoading here, so the view's
                        // showUserInfo has to move the screen on by itself.
                        getView().showUserInfo(userInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown failure shows a fixed generic error string to the user. The
                        // exception message goes only to the log.
                        getView().hideLoading();
                        UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                        ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onError:" + e.getMessage());
                    }

                    @Override
                    public void onException(BaseModel model) {
                        // A failure reported by the server shows the server's own stateInfo text
                        // instead of the generic string.
                        ToastUtils.showCenterToast(model.getStateInfo());
                        getView().hideLoading();
                        UmengTJHelper.tjLoginErrorUmg("验证码登录失败");
                        Log.e("login模块", "登录-->换设备登录-->LoginVerifyCodePresenter-->changeLogin-->onException:" + model.getStateInfo());
                    }
                });
    }

    // 获取验证码
    public void sendCode(final int code) {
        // An invalid phone clears the input and returns before any network call.
        if (!CommonUtils.isPhoneNumber(getView().getPhone())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_errophone));
            getView().clearInput();
            return;
        }
        // The caller's code goes out as the type argument, with a fixed mode of 3. Because code is
        // final, the callback can pass the same value to showError on success.
        getModel().getLoginResult(getView().getPhone(), code, 3, new MVPModelCallbacks<ObtainVcodeBean>() {
            @Override
            public void onSuccess(ObtainVcodeBean obtainVcodeBean) {
                getView().showError(code);
            }

            @Override
            public void onError(Throwable e) {
                // Failures here clear the input but record no analytics event, unlike changeLogin.
                getView().clearInput();
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel model) {
                getView().clearInput();
                ToastUtils.showCenterToast(model.getStateInfo());
                Log.e("login模块", "登录-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:" + model.getStateInfo());
            }
        });
    }

    @Override
    protected RegisterMvpModel createModel() {
        return new RegisterMvpModel();
    }
}
