/*
 * Sends the request that asks the server to send a verification code to a phone number, on behalf
 * of RegisterPhonePresenter.
 */
package duia.duiaapp.login.register.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;

public class RegisterPhoneModel extends BaseMvpModel<LoginApi> implements PhoneVcodeContract {

    public void obtainVCode(String phone, int type, MVPModelCallbacks<ObtainVcodeBean> mvpModelCallbacks) {
        // Whitespace around the number is trimmed before sending. The type is passed through
        // unchanged, and a fixed 1 goes as the third argument.
        deploy(getApi().sendVerifyCode(phone.trim(), type, 1), mvpModelCallbacks);
    }
    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }

}
