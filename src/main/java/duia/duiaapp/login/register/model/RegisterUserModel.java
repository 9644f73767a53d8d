/*
 * Makes the network calls for the last registration step: checking whether a nickname is taken,
 * and registering the user. Each call hands its request and callbacks to the base class's deploy.
 */
package duia.duiaapp.login.register.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.MyServiceGenerator;

import java.util.List;

public class RegisterUserModel extends BaseMvpModel<LoginApi> implements UserRegisterContract, NickCheckContract {

    public void checkNick(String nick, MVPModelCallbacks<List<String>> mvpModelCallbacks) {
        // Builds its own service from ServiceGenerator on each call instead of using getApi(),
        // unlike registration; initApi here creates its service with MyServiceGenerator.
        deploy(ServiceGenerator.getService(LoginApi.class).checkUserName(nick), mvpModelCallbacks);
    }

    public void userRegist(String nickName, String pwd,
                           String phone, String clientId
            , String deviceIds
            , String tel
            , int fromId, MVPModelCallbacks<UserInfoEntity> mvpModelCallbacks) {
        // The arguments are forwarded in the order they were received.
        deploy(getApi().registerV2(nickName, pwd, phone, clientId, deviceIds, tel, fromId), mvpModelCallbacks);
    }

    @Override
    protected LoginApi initApi() {
        return MyServiceGenerator.getService(LoginApi.class);
    }
}
