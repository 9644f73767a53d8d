/*
 * Wraps the two LoginApi verification-code calls used by the cancellation flow, handing each
 * request and its callbacks to deploy from BaseMvpModel. sendCodeRequest asks the server to send a
 * code, and verifyIdentityCode checks a typed one. The caller supplies bizType;
 * LogoutVerifyCodePresenter passes 8 to both.
 */
package duia.duiaapp.login.ui.logout.codemodel;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;

public class SendCodeModel extends BaseMvpModel<LoginApi>implements SendCodeIdentityContract,SendCodeModelContract {

    /**
     * 发送验证码
     * @param mobile  手机号
     * @param sendType 发送类型 1 短信 2 语音短信
     * @param bizType 业务类型
     */
    public void sendCodeRequest(String mobile, int sendType,int bizType, MVPModelCallbacks<ObtainVcodeBean> callbacks) {
        deploy(getApi().resendVerifyCode( mobile,  sendType, bizType), callbacks);
    }

    /**
     * 验证验证码是否正确
     */
    public void verifyIdentityCode(String mobile, String verifyCode, int bizType, MVPModelCallbacks<String> callbacks) {
        deploy(getApi().checkVerifyCodeAgain(mobile, verifyCode, bizType), callbacks);
    }

    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }
}
