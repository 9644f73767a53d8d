/*
 * Wraps two LoginApi calls, one binding a phone by verification code and one binding a WeChat
 * account, each passed with its callback to the base model's deploy.
 */
package duia.duiaapp.login.bind.network;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.BindWeixinEntity;

public class BindWeixinApiModel extends BaseMvpModel<LoginApi> implements BindWeixinModel {


    public void verifyCode(int userId, String phone, String vcode,MVPModelCallbacks<String> loginCallback) {
            this.deploy(this.getApi().bindPhone(userId, phone, vcode), loginCallback);
    }
    /**
     * All arguments reach bindWechat unchanged; BindVcodePresenter fills thirdType with
     * Constants.APPTYPE.
     */
    public void bindWeixin(int userId,int thirdType,String openId,String unionId,String nickName,MVPModelCallbacks<BindWeixinEntity> loginCallback) {
        this.deploy(this.getApi().bindWechat(userId,thirdType,openId,unionId,nickName), loginCallback);
    }

    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }
}
