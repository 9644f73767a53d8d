/*
 * Network model for one-key login, phone binding and registration. Each method builds one LoginApi
 * call from its arguments and hands it, with the caller's callback, to deploy from BaseMvpModel.
 * The API instance comes from initApi, which here uses MyServiceGenerator rather than the
 * ServiceGenerator the other models use.
 */
package duia.duiaapp.login.mvp.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.MyServiceGenerator;

public class OneKeyLoginMvpModel extends BaseMvpModel<LoginApi> implements OneKeyLoginModel {
    @Override
    protected LoginApi initApi() {
        return MyServiceGenerator.getService(LoginApi.class);
    }

    public void oneKeyLogin(String phone, int type, int loginType, String token, String code, MVPModelCallbacks<OnekeyUserInfoEntity> callback) {
        // Appends a fixed trailing argument of 1 to the verifyLogin request.
        deploy(getApi().verifyLogin(phone,type,loginType,token,code,1), callback);
    }

    public void bindPhone(String token, int loginType, int id, String upstreamToken, int type, MVPModelCallbacks<UserInfoEntity> callbacks) {
        deploy(getApi().otherLogin(token, loginType, id, upstreamToken, type), callbacks);
    }

    public void oneKeyRegister(boolean isPhoneRegister, int type, String token, int loginType, String upstreamToken,String channel, MVPModelCallbacks<UserInfoEntity> callbacks) {
        // wechatLogin takes upstreamToken and channel first and isPhoneRegister last, unlike this
        // method's parameter order.
        deploy(getApi().wechatLogin(upstreamToken, channel, type, token, loginType, isPhoneRegister), callbacks);
    }

    public void loginWithPhone(String phone, int type, int loginType, String token, int upstream,MVPModelCallbacks<UserInfoEntity> callback) {
        deploy(getApi().otherLoginFace(phone,type,loginType,token,upstream),callback);
    }


}
