/*
 * Requests a verification code for a phone number through LoginApi, handing the call and its
 * callback to the base model's deploy.
 */
package duia.duiaapp.login.bind.network;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;

public class BindPhoneApiModel extends BaseMvpModel<LoginApi> implements BindPhoneModel {

    public void sendCode(String phone, int type,MVPModelCallbacks<ObtainVcodeBean> loginCallback) {
            this.deploy(this.getApi().sendVerifyCode(phone, type,5), loginCallback);
    }

    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }
}
