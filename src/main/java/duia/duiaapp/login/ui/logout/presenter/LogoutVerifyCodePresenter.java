/*
 * Backs LogoutVerifyCodeActivity: it reads the phone and typed code from its LogoutView and calls
 * SendCodeModel, with business type 8, to send or check a verification code. A successful send
 * returns through showCountdown and a successful check through showLogoutInfo. Every failure calls
 * hideLoading so the activity drops its spinner.
 */
package duia.duiaapp.login.ui.logout.presenter;

import com.evdanix.tool_core.base.basemvp.BaseMvpPresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;
import duia.duiaapp.login.ui.logout.e.LogoutView;
import duia.duiaapp.login.ui.logout.codemodel.SendCodeModel;

public class LogoutVerifyCodePresenter extends BaseMvpPresenter<SendCodeModel, LogoutView>{
    public LogoutVerifyCodePresenter(LogoutView logoutView) {
        super(logoutView);
    }

    /**
     * getPhone() supplies the mobile and getCode() the typed code. bizType 8 matches
     * sendVerifyCode.
     */
    public void sendCode(){
        // Phone and code are read once, so showLogoutInfo receives exactly the values that were
        // verified even if the field changes during the request.
        final String phone = getView().getPhone();
        final String code = getView().getCode();
        getModel().verifyIdentityCode(phone, code,8,
                new MVPModelCallbacks<String>() {
                    @Override
                    public void onSuccess(String token) {
                        //1、验证身份通过 跳转步骤一人脸识别
                        getView().showLogoutInfo(token,phone,code);
                    }
                    // Network failures show a generic message, while server rejections in
                    // onException show the server's state info instead.
                    @Override
                    public void onError(Throwable exception) {
                        getView().hideLoading();
                        ToastUtils.showToastAsync(ApplicationsHelper.getApplication().getResources().getString(R.string.str_duia_d_erroinfo));

                    }
                    @Override
                    public void onException(BaseModel baseModel) {
                        getView().hideLoading();
                        ToastUtils.showCenterToast(baseModel.getStateInfo());
                    }
                });

    }

    @Override
    protected SendCodeModel createModel() {
        return new SendCodeModel();
    }

    /**
     * type is the send channel (1 SMS, 2 voice) and is passed on to showCountdown on success,
     * which then saves 60 seconds. An invalid phone stops before any request is made.
     */
    public void sendVerifyCode(int type) {

        if (!CommonUtils.isPhoneNumber(getView().getPhone())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getResources().getString(R.string.str_duia_d_errophone));
            getView().hideLoading();
            return;
        }

        getModel().sendCodeRequest(getView().getPhone(), type, 8, new MVPModelCallbacks<ObtainVcodeBean>() {
            @Override
            public void onSuccess(ObtainVcodeBean obtainVcodeBean) {
                getView().showCountdown(type);
            }

            // Send failures are only logged, not shown in a toast, so the resend label keeps its
            // previous state.
            @Override
            public void onError(Throwable exception) {
                getView().hideLoading();
                Log.e("login模块", "注销-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onError:" + exception.getMessage());
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().hideLoading();
                Log.e("login模块", "注销-->身份验证-->LoginIdentityVerifyPresenter-->sendCode-->onException:" + baseModel.getStateInfo());
            }
        });
    }
}
