/*
 * Network layer for the post-login requests. Each method builds a call on the LoginApi service
 * created by initApi and passes it, together with the caller's callback, to the base class's
 * deploy.
 */
package duia.duiaapp.login.session.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.mvp.model.SmsLoginModel;

public class LoginModel extends BaseMvpModel<LoginApi> implements SmsLoginModel
{

    /**
     * The student id is 0 when the user has no student record.
     */
    public void fetchVipInfo(int userId, int studentId, MVPModelCallbacks<UserVipEntity> modelStudentCallbacks) {
        deploy(getApi().getUserVip(userId,studentId), modelStudentCallbacks);
    }

    public void fetchLoginToken(int user, int appType, MVPModelCallbacks<String> modelLoginTokenCallbacks) {
        // Sends the user id, the login token currently held by LoginUserInfoHelper and the app
        // type to the API's logout endpoint; the result comes back as a String.
        deploy(getApi().logout(user, LoginUserInfoHelper.getInstance().getLoginToken(), appType), modelLoginTokenCallbacks);
    }

    //获取用户的学生信息
    public void fetchStudentInfo(int user, MVPModelCallbacks<StudentIEntity> modelStudentCallbacks) {
        deploy(getApi().getStudent(user), modelStudentCallbacks);
    }

    @Override
    protected LoginApi initApi() {
        // Supplies the API service that getApi() returns to the fetch methods.
        return ServiceGenerator.getService(LoginApi.class);
    }
}
