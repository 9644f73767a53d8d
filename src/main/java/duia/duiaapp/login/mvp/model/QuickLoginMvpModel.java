/*
 * Network model for quick registration, phone binding and phone login. Each method forwards its
 * arguments to one LoginApi call and passes that call with the callback to deploy. The three calls
 * match the ones OneKeyLoginMvpModel makes in oneKeyRegister, bindPhone and loginWithPhone, but
 * the API comes from ServiceGenerator instead of MyServiceGenerator.
 */
package duia.duiaapp.login.mvp.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.UserInfoEntity;

public class QuickLoginMvpModel extends BaseMvpModel<LoginApi> implements QuickLoginModel {
    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }

    public void quickRegister(boolean isPhoneRegister, int type, String token, int loginType, String upstreamToken,String channel, MVPModelCallbacks<UserInfoEntity> callbacks) {
        // wechatLogin takes upstreamToken and channel first and isPhoneRegister last, so the
        // arguments are reordered here.
        deploy(getApi().wechatLogin(upstreamToken, channel, type, token, loginType, isPhoneRegister), callbacks);
    }

    public void bindPhone(String token, int loginType, int id, String upstreamToken, int type, MVPModelCallbacks<UserInfoEntity> callbacks) {
        deploy(getApi().otherLogin(token, loginType, id, upstreamToken, type), callbacks);
    }

    public void quickLoginByPhone(String phone, int type, int loginType, String token, int upstream,MVPModelCallbacks<UserInfoEntity> callback) {
        deploy(getApi().otherLoginFace(phone,type,loginType,token,upstream),callback);

    }
}
