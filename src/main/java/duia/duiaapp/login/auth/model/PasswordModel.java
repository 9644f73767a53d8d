/*
 * Network model that turns code checks and code-based account registration into LoginApi calls.
 * Each call is handed, with the caller's callbacks, to the inherited deploy.
 */
package duia.duiaapp.login.auth.model;

import com.evdanix.tool_core.base.basemvp.MvpBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.register.model.VcodeVerifyContract;

public class PasswordModel extends MvpBaseModel<LoginApi> implements VcodeVerifyContract {
    /**
     * Checks the entered code against the key through checkVerifyCode, with
     * a fixed 1 as the last argument.
     */
    public void verifyVcode(String key, String vCode, MVPModelCallbacks<String> callbacks) {
        deploy(getApi().checkVerifyCode(key, vCode, 1), callbacks);
    }
    /**
     * Forwards every argument in order to msgCheckLogin, so the phone, code and password go to the
     * server in one request.
     */
    public void registerAccount(String phone, String code, String password, String userName, String source, String deviceToken, String thirdUrl, String thirdKeyType, boolean isReceiveInfo, MVPModelCallbacks<UserInfoEntity> callbacks) {
        deploy(getApi().msgCheckLogin(phone, code, password, userName, source, deviceToken, thirdUrl, thirdKeyType, isReceiveInfo), callbacks);
    }

    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }
}
