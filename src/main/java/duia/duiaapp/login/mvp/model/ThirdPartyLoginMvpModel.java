/*
 * Network model for binding and logging in after third-party sign-in. Both methods send the same
 * phone, SMS code, user id and nickname, add LoginConstants.LOGINTYPE, and pass the LoginApi call
 * with the callback to deploy. They differ only in calling login or faceLogin.
 */
package duia.duiaapp.login.mvp.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;

public class ThirdPartyLoginMvpModel extends BaseMvpModel<LoginApi> implements ThirdPartyLoginModel {

    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }

    public void thirdPartyBind(String phone, String smsCode, int userId, String nickName, MVPModelCallbacks<UserInfoEntity> callback) {
        // The login type is a constant here, not a parameter, so every bind sends the same value.
        deploy(getApi().login(phone, smsCode, userId, nickName, LoginConstants.LOGINTYPE), callback);
    }

    public void thirdPartyLogin(String phone, String smsCode, int userId, String nickName, MVPModelCallbacks<UserInfoEntity> callback) {
        deploy(getApi().faceLogin(phone, smsCode, userId, nickName, LoginConstants.LOGINTYPE), callback);
    }
}
