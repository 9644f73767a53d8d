/*
 * Token login contract: the presenter reads the token and login type from the view, signals start
 * and loading, then reports success with user info, asks the view to save it, or reports an error
 * or failure.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.view.BaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

public interface LoginTokenView extends BaseView {
    /**
     * 登陆开始
     */
    void onLoginStart();
    void showUserInfo(UserInfoEntity userInfoEntity);

    /**
     * 登陆成功
     */
    void showLoginSuccess(int loginType, UserInfoEntity userInfoEntity);
    void saveUserInfo(UserInfoEntity userInfoEntity);

    /**
     * 获取登陆Token
     */
    String getLoginToken();

    /**
     * 获取登陆类型
     */
    int getLoginType();

    /**
     * 登陆错误
     * @param loginType 登陆类型
     * @param errorCode 错误码
     */
    void showLoginError(int loginType, int errorCode);

    /**
     * 登陆失败
     */
    void onLoginFailed();

    void showLoading();
}
