/*
 * Checks a typed verification code against the phone number on the server, on behalf of
 * RegisterVcodePresenter.
 */
package duia.duiaapp.login.register.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;

public class RegisterVcodeModel extends BaseMvpModel<LoginApi> implements VcodeVerifyContract {

    public void verifyVcode(String tel, String ucode, MVPModelCallbacks<String> mvpModelCallbacks) {
        // A fixed 1 is passed as the third argument, just as RegisterPhoneModel does when it
        // requests the code.
        deploy(getApi().checkVerifyCode(tel, ucode, 1), mvpModelCallbacks);
    }

    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }
}
