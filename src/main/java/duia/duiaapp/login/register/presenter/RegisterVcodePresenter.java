/*
 * Runs the verification-code step. It sends the phone number and the typed code to
 * RegisterVcodeModel, then tells RegisterVcodeView whether the code was accepted. On success the
 * typed code is passed on through onVcodeSent. Network errors and server rejections both end in
 * onVcodeFailed with a toast.
 */
package duia.duiaapp.login.register.presenter;

import com.evdanix.tool_core.base.basemvp.BaseMvpPresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.register.model.RegisterVcodeModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterVcodeView;

public class RegisterVcodePresenter extends BaseMvpPresenter<RegisterVcodeModel, RegisterVcodeView> {

    public RegisterVcodePresenter(RegisterVcodeView baseView) {
        super(baseView);
    }

    @Override
    protected RegisterVcodeModel createModel() {
        return new RegisterVcodeModel();
    }

    public void verifyVcode() {
        // The code is read once into a final local so the anonymous callback can use it; later
        // edits to the input field do not reach the callback.
        final String vcode = getView().getVcodeInput();
        getModel().verifyVcode(getView().getPhoneValue(), vcode, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("login模块", "注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onSuccess:");
                // The code passed on is the one sent with the request.
                getView().onVcodeSent(vcode);
            }

            @Override
            public void onError(Throwable e) {
                getView().onVcodeFailed();
                ToastUtils.showToastAsync(ApplicationsHelper.getApplication().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel baseModel) {
                // State -2 shows the local wrong-code message, and any other state shows the
                // server's stateInfo. In both cases the toast comes before onVcodeFailed.
                if (baseModel.getState() == -2) {
                    ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.toast_d_inputcode_error));
                } else {
                    ToastUtils.showCenterToast(baseModel.getStateInfo());
                }
                getView().onVcodeFailed();
                Log.e("login模块", "注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onException:" + baseModel.getStateInfo());
            }
        });
    }

}
