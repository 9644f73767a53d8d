/*
 * Network model for the password and SMS-code login screens. Each method wraps one LoginApi
 * request from ServiceGenerator and passes it with the callback to BaseMvpModel's deploy. The
 * result types are a String for the code check, an ObtainVcodeBean for sendVerifyCode, and a
 * UserInfoEntity for both logins.
 */
package duia.duiaapp.login.mvp.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;

public class PasswordLoginMvpModel extends BaseMvpModel<LoginApi> implements PasswordLoginModel {
    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }

    public void sendSmsCode(String phone, String code, MVPModelCallbacks<String> callback) {
        // Calls checkVerifyCode with a fixed third argument of 1, passing phone and code
        // unchanged.
        deploy(getApi().checkVerifyCode(phone, code,1), callback);
    }

    public void loginByPassword(String phone, String password, int type, String token, int loginType, MVPModelCallbacks<UserInfoEntity> callbacks) {
        deploy(getApi().msgLogin(phone, password, type, token, loginType), callbacks);
    }

    public void quickLogin(String phone, String smsCode, int type, String token, int loginType,MVPModelCallbacks<UserInfoEntity> callback) {
        deploy(getApi().msgLoginFace(phone,smsCode,type,token,loginType),callback);
    }

    public void getLoginResult(String token, int loginType, int upstream, MVPModelCallbacks<ObtainVcodeBean> callbacks) {
        deploy(getApi().sendVerifyCode(token, loginType, upstream), callbacks);
    }



}
