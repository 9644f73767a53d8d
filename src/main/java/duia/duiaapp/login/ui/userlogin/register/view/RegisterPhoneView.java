package duia.duiaapp.login.ui.userlogin.register.view;

import com.evdanix.tool_core.base.view.BaseView;

/**
 * 用户注册获取手机号view接口
 */

public interface RegisterPhoneView extends BaseView {

    /**
     * 获取手机号
     *
     * @return 获取到用户输入的手机号
     */
    String getPhoneNumber();

    /**
     * 请求失败
     */
    void onError();

    /**
     * 验证码发送后回调
     *
     * @param code 验证码
     */
    void showCodeSent(String code, int secRemained);
}
