/*
 * Declares the callbacks a password-setup screen gives its presenter: input getters plus success
 * and error notifications.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import com.evdanix.tool_core.base.view.IBaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

public interface AuthPasswordView extends IBaseView {
    String getPhoneNumber();
    void onRegisterSuccess(UserInfoEntity entity);
    String getNickname();
    String getAuthToken();

    void onError();

    String getPassword();
}
