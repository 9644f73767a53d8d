/*
 * Wraps three LoginApi account-cancellation calls, each handed with its callbacks to deploy from
 * BaseMvpModel. deleteUserWithVerify sends the phone, code and cancelType to deleteUser;
 * deleteUser itself calls judgeDelUserMode; checkDeleteStatus asks isLogoutChecking for a Boolean.
 * LogoutPresenter extends this class and calls these methods directly.
 */
package duia.duiaapp.login.ui.logout.deletemodel;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.DelUserModeEntity;

public class DeleteUserModel extends BaseMvpModel<LoginApi>implements DeleteUserModelContract {

    public void deleteUserWithVerify(long userId,String phoneNumber,String verityCode,int cancelType,MVPModelCallbacks<DelUserModeEntity> callbacks){
        deploy(getApi().deleteUser(userId,phoneNumber,verityCode,cancelType),callbacks);
    }

    public void deleteUser(long userId,MVPModelCallbacks<DelUserModeEntity> callbacks){
        deploy(getApi().judgeDelUserMode(userId),callbacks);
    }

    /**
     * 校验当前注销状态
     * @param userId 用户id
     */
    public void checkDeleteStatus(long userId, MVPModelCallbacks<Boolean> callbacks){
        deploy(getApi().isLogoutChecking(userId),callbacks);
    }

    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }
}
