/*
 * Uploads a user's avatar image through LoginApi.uploadHeadPic; the presenter supplies the user id
 * and the file and gets the server's string back through MVPModelCallbacks.
 */
package duia.duiaapp.login.model;

import com.evdanix.tool_core.base.basemvp.BaseMvpModel;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.LoginApi;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AvatarModel extends BaseMvpModel<LoginApi> implements AvatarModelContract {
    @Override
    protected LoginApi initApi() {
        return ServiceGenerator.getService(LoginApi.class);
    }

    public void uploadAvatar(int userId, File file, MVPModelCallbacks<String> callbacks) {
        // The body is typed image/png whatever the file holds; the resulting Observable is handed,
        // with the callbacks, to the base class's deploy.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        Observable<BaseModel<String>> request = getApi().uploadHeadPic(userId, requestBody);
        deploy(request, callbacks);
    }
}
