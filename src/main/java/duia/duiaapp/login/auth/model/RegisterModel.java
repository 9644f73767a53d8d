/*
 * Network model that registers an account with an avatar image in one request that carries the
 * image file as a body. It uses the LoginApi built by MyServiceGenerator.
 */
package duia.duiaapp.login.auth.model;

import com.evdanix.tool_core.base.basemvp.MvpBaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.MyServiceGenerator;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterModel extends MvpBaseModel<LoginApi> implements AuthModelContract {
    public void registerWithAvatar(String phoneNumber, String password, String nickname, String source, String deviceToken,
                                   String userName, int platformId, String proviceId, int areaId, File avatar, String wechatopenid, String wechatunionid,
                                   MVPModelCallbacks<UserInfoEntity> callbacks) {
        // The file is labeled image/png whatever its real format, and OkHttp's create rejects a
        // null file, so avatar must be set.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/png"), avatar);

        // Constants.APPTYPE and a fixed 1 are appended after the caller's arguments.
        deploy(getApi().registerV2WithImage(phoneNumber, password, nickname, source, deviceToken, userName, platformId, proviceId, areaId, requestFile, wechatopenid, wechatunionid, Constants.APPTYPE, 1), callbacks);
    }

    @Override
    protected LoginApi initApi() {
        return MyServiceGenerator.getService(LoginApi.class);
    }
}
