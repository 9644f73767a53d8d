package duia.duiaapp.login.ui.userlogin.register.view;

import com.evdanix.tool_core.base.view.BaseView;

/**
 * 用户注册验证码view接口
 */

public interface RegisterVcodeView extends BaseView {

    /**
     * 验证码请求成功
     *
     * @param code 验证码
     */
    void onVcodeSent(String code);

    /**
     * 验证码请求失败
     */
    void onVcodeFailed();

    /**
     * 获取短信验证码
     *
     * @return 短信验证码
     */
    String getVcodeInput();

    /**
     * Phone number that goes with the code returned by getVcodeInput.
     */
    String getPhoneValue();
}
