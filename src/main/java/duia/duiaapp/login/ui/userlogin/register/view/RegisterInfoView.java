package duia.duiaapp.login.ui.userlogin.register.view;

import com.evdanix.tool_core.base.view.BaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 用户注册(昵称，密码，手机号等)view接口
 */

public interface RegisterInfoView extends BaseView {

    /**
     * 获取密码
     *
     * @return password
     */
    String getPasswordValue();

    /**
     * 显示昵称输入的联想
     *
     * @param nicknames 备选昵称
     */
    void showNickSuggestions(String nicknames);

    /**
     * 注册成功
     *
     * @param userInfoEntityBean 用户信息
     */
    void onRegisterSuccess(UserInfoEntity userInfoEntityBean);

    /**
     * 获取昵称值
     *
     * @return 昵称
     */
    String getNickname();

    /**
     * 提交昵称
     *
     * @param nickname 昵称
     */
    void submitNickname(String nickname);

    /**
     * 获取手机号
     *
     * @return 手机号
     */
    String getPhoneValue();

    /**
     * 获取验证码
     *
     * @return 验证码
     */
    String getCodeValue();

    /**
     * 显示内容
     */
    void showContentView();
}
