/*
 * Model layer for changing the nickname: it wraps LoginApi.updateUserName and passes the request
 * to the base class's deploy.
 */
package duia.duiaapp.login.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;

import java.util.List;

import io.reactivex.Observable;

public class NicknameModel extends BaseMvpModel<LoginApi> implements NicknameModelContract {
    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }

    /**
     * This does more than check: it sends userId, username and nickName to updateUserName, and a
     * successful reply carries a list of strings.
     */
    public void checkNickname(int userId, String username, String nickName, MVPModelCallbacks<List<String>> callbacks) {
        Observable<BaseModel<List<String>>> request = getApi().updateUserName(userId, username,nickName);
        deploy(request, callbacks);
    }
}
