/*
 * Network model for account registration and the verify-code request. Both methods hand a single
 * LoginApi call from ServiceGenerator to deploy together with the caller's callback. The class
 * also implements AccountModel, so it can be used wherever that type is expected.
 */
package duia.duiaapp.login.mvp.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;

public class RegisterMvpModel extends BaseMvpModel<LoginApi> implements RegisterModel, AccountModel {
    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }

    public void registerAccount(String token, String pwd, int loginType, String upstreamToken, MVPModelCallbacks<UserInfoEntity> callbacks) {
        // registerAccount maps to the changeLogin request, passing the password second as pwd.
        deploy(getApi().changeLogin(token,pwd,loginType,upstreamToken), callbacks);
    }

    public void getLoginResult(String token, int loginType, int upstream, MVPModelCallbacks<ObtainVcodeBean> callbacks) {
        deploy(getApi().sendVerifyCode(token, loginType, upstream), callbacks);
    }

}
