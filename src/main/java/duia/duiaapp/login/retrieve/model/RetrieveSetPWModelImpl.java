/*
 * Submits the password reset: phone, code and new password go to forgetPassword, and deploy routes
 * the reply to the callbacks. Inputs pass through unchecked; the presenter validates the password
 * first.
 */
package duia.duiaapp.login.retrieve.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;

public class RetrieveSetPWModelImpl extends BaseMvpModel<LoginApi> implements RetrieveSetPWModel {

    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }

    public void setNewPW(String phone, String code, String password, MVPModelCallbacks<String> callbacks) {
        deploy(getApi().forgetPassword(phone, code, password), callbacks);
    }

}
