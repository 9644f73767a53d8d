/*
 * Login screen contract that supplies account, verify code, token and password, and receives the
 * result as error code, user info, message and code.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.view.BaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

public interface LoginResultView extends BaseView {
    String getAccount();
    String getVerifyCode();
    void showUserInfo(UserInfoEntity userInfoEntity);
    void onLoginResult(int errorCode,UserInfoEntity userInfoEntity,String message,String code);
    void onLoginFailed();
    String getToken();
    String getPassword();

}
