/*
 * Network model for the phone step. Nickname checks go through checkUserName and code requests
 * through sendVerifyCode, and each is passed with the caller's callbacks to the inherited deploy.
 */
package duia.duiaapp.login.auth.model;

import com.evdanix.tool_core.base.basemvp.MvpBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;
import duia.duiaapp.login.register.model.PhoneVcodeContract;
import duia.duiaapp.login.register.model.UserRegisterContract;

import java.util.List;

public class PhoneAuthModel extends MvpBaseModel<LoginApi> implements UserRegisterContract, PhoneVcodeContract {

    public void loadNicknames(String key, MVPModelCallbacks<List<String>> callbacks) {
        // Callers pass the nickname as key, and the reply is typed as a list of strings.
        deploy(getApi().checkUserName(key), callbacks);
    }

    /**
     * Same request as sendVerifyCodeWithType, with typeCode fixed at 1.
     */
    public void sendVerifyCode(String phoneNumber, int type, MVPModelCallbacks<ObtainVcodeBean> callbacks) {
        deploy(getApi().sendVerifyCode(phoneNumber, type, 1), callbacks);
    }
    public void sendVerifyCodeWithType(String phoneNumber, int type, int typeCode, MVPModelCallbacks<ObtainVcodeBean> callbacks) {
        deploy(getApi().sendVerifyCode(phoneNumber, type, typeCode), callbacks);
    }
    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }
}
