/*
 * Checks a recovery code against a phone number through checkVerifyCode, passing the same fixed
 * third argument of 2 used when the code was requested.
 */
package duia.duiaapp.login.retrieve.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;

public class RetrieveVcodeModelImpl extends BaseMvpModel<LoginApi> implements RetrieveVcodeModel {

    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }

    public void verifyVCode(String phone, String code, MVPModelCallbacks<String> callbacks) {
        deploy(getApi().checkVerifyCode(phone, code, 2), callbacks);

    }


}
