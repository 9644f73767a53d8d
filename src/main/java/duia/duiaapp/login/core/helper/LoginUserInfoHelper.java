package duia.duiaapp.login.core.helper;

import android.content.ContentValues;

import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.google.gson.Gson;

import duia.duiaapp.login.api.LoginTokenManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.database.LoginDataManager;

/**
 * The signed-in user. Read from the usersLogin table on first use and kept in memory; a user with
 * id 0 means nobody is signed in.
 */
public class LoginUserInfoHelper {
    private static volatile LoginUserInfoHelper instance;
    private UserInfoEntity userInfo;

    private LoginUserInfoHelper() {
    }

    public static LoginUserInfoHelper getInstance() {
        if (instance == null) {
            synchronized (LoginUserInfoHelper.class) {
                if (instance == null) {
                    instance = new LoginUserInfoHelper();
                }
            }
        }
        return instance;
    }

    public UserInfoEntity getUserInfo() {
        if (userInfo == null) {
            userInfo = LoginDataManager.queryUserInfo(ApplicationsHelper.getContext());
        }
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public int getUserId() {
        return getUserInfo().getId();
    }

    public boolean isLogin() {
        return getUserInfo().getId() != 0;
    }

    public String getLoginToken() {
        return getUserInfo().getLoginToken();
    }

    public String getUserMobile() {
        return getUserInfo().getMobile();
    }

    public String getUserPassWord() {
        return getUserInfo().getPassword();
    }

    public boolean isVipSku(long skuId) {
        UserVipEntity vip = getUserInfo().getUserVipEntity();
        return isLogin() && vip != null && vip.getSkuIds() != null && vip.getSkuIds().contains(skuId);
    }

    /** Signs the user out: the stored user is deleted and memory holds nobody. */
    public void resetUserInfo() {
        LoginDataManager.getInstance().clearUsers();
        userInfo = new UserInfoEntity();
    }

    /** Drops the in-memory user, so the next read comes from the table again. */
    public void resetUserInfoFormRAM() {
        userInfo = null;
    }

    public void updateLoginToken(String loginToken) {
        getUserInfo().setLoginToken(loginToken);
    }

    public void updateNickName(String nickName) {
        getUserInfo().setUsername(nickName);
    }

    public void updatePic(String picUrl) {
        getUserInfo().setPicUrl(picUrl);
    }

    public void updatePw(String password) {
        getUserInfo().setPassword(password);
    }

    public void updateVipEntity(UserVipEntity vipEntity) {
        getUserInfo().setUserVipEntity(vipEntity);
        LoginDataManager.getInstance().updateVipEntity(new Gson().toJson(vipEntity), getUserId());
    }

    /** Writes the in-memory user's changed values back to the table. */
    public void updateDB() {
        UserInfoEntity entity = getUserInfo();
        ContentValues values = new ContentValues();
        values.put("name", entity.getUsername());
        values.put("password", entity.getPassword());
        values.put("picUrl", entity.getPicUrl());
        values.put("mobile", entity.getMobile());
        values.put("login_token", entity.getLoginToken());
        LoginDataManager.getInstance().updateUserValues(values, entity.getId());
    }

    /**
     * Checks the user's login ticket; the server asks for a new one (205) through the phone and
     * password sign-in, and a ticket it no longer knows signs the user out.
     */
    public void handleLoginToken(SuccessLoginTokenCallback callback) {
        LoginTokenManager.checkLoginToken(callback);
    }

    public interface SuccessLoginTokenCallback {
        void okLoginTokenCallback();

        void faileLoginTokenCallback(int code);
    }
}
