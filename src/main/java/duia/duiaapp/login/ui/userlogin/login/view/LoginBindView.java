/*
 * Bind screen contract: the presenter reads phone and verify code from it, then pushes user info,
 * course-count progress, a result text or errors back.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import com.evdanix.tool_core.base.view.BaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

public interface LoginBindView extends BaseView {
    String getPhone();
    String getVerifyCode();
    void showUserInfo(UserInfoEntity userInfoEntity);
    void showBindProgress(int currentCourseCount, int totalCoursesCount);
    void showBindResult(String title, String message);
    void onBindFailed();
    void showBindError(int errorType,int textResId);
}
