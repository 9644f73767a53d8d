/*
 * Password login screen contract: the presenter pulls phone and password, then pushes user info,
 * an error code, input clearing or loading end.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.view.BaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

public interface LoginInputView extends BaseView {
    String getPhone();
    String getPassword();
    void clearInput();
    void showUserInfo(UserInfoEntity userInfoEntity);
    void showError(int errorCode);
    void hideLoading();
}
