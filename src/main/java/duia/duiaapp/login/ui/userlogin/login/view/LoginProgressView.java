/*
 * Contract for a screen showing login progress: loading, saving user info, or an error keyed by
 * login type and code.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.view.BaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

public interface LoginProgressView extends BaseView {
    void showProgressError(int loginType,int errorCode);
    void saveUserInfo(UserInfoEntity userInfoEntity);
    void showLoading();
}
