/*
 * Requests a password-recovery verification code for a phone number; the LoginApi service comes
 * from ServiceGenerator, and deploy pairs the request with the caller's callbacks.
 */
package duia.duiaapp.login.retrieve.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;

public class RetrievePhoneModelImpl extends BaseMvpModel<LoginApi> implements RetrievePhoneModel {

    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }

    public void obtainVCode(String phone, int type, MVPModelCallbacks<ObtainVcodeBean> callbacks) {
        // The third argument is fixed at 2, the same value the code-check request passes.
        deploy(getApi().sendVerifyCode(phone, type, 2), callbacks);

    }


}
