/*
 * Sends a password change for a user through LoginApi.updatePassword and delivers the server's
 * string via MVPModelCallbacks.
 */
package duia.duiaapp.login.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;

import io.reactivex.Observable;

public class PasswordModel extends BaseMvpModel<LoginApi> implements PasswordModelContract {
    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }

    /**
     * Both password strings go to the server exactly as given, with no hashing or equality check
     * here.
     */
    public void changePassword(int userId, String password, String passwordAgain, MVPModelCallbacks<String> callbacks) {
        Observable<BaseModel<String>> request = getApi().updatePassword(userId, password, passwordAgain);
        deploy(request, callbacks);
    }
}
