/*
 * Contract for the post-login screen: it toggles the login button and shows user info either alone
 * or together with VIP or student data.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.view.BaseView;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

public interface LoginSuccessView extends BaseView {
    void setLoginEnabled(boolean isEnable);
    void showVipLogin(UserInfoEntity userInfoEntity, UserVipEntity userVipEntity);
    void showStudentLogin(UserInfoEntity userInfoEntity, StudentIEntity studentIEntity);
    void showUserInfo(UserInfoEntity userInfoEntity);
}
