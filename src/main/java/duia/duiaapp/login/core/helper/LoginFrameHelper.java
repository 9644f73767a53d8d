/*
 * Answers every LoginApi query from the user that LoginUserInfoHelper holds, which it reads from
 * the usersLogin table on first use. The public no-argument constructor lets the class be created
 * by name. Nothing is cached here, so each call sees the current user, including one replaced by
 * setUserInfo or reset to nobody.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.frame_impl.api.LoginApi;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 * The login module's answer to frame_impl's LoginHolder (loaded by name): everything comes from
 * the stored user.
 */
public class LoginFrameHelper implements LoginApi {
    public LoginFrameHelper() {
    }

    /**
     * Looked up again on each call rather than kept in a field, so a sign-out or a new sign-in
     * shows up at once.
     */
    private UserInfoEntity user() {
        return LoginUserInfoHelper.getInstance().getUserInfo();
    }

    @Override
    public long getAdminId() {
        return user().getAdminId();
    }

    @Override
    public String getLoginToken() {
        return user().getLoginToken();
    }

    @Override
    public String getMobile() {
        return user().getMobile();
    }

    @Override
    public String getPassWord() {
        return user().getPassword();
    }

    @Override
    public String getSid() {
        return user().getSid();
    }

    /**
     * The user's int ids widen to long here, as they do in getAdminId and getUserId.
     */
    @Override
    public long getStudentId() {
        return user().getStudentId();
    }

    @Override
    public String getStudentName() {
        return user().getStudentName();
    }

    @Override
    public long getUserId() {
        return user().getId();
    }

    @Override
    public String getUserName() {
        return user().getUsername();
    }

    @Override
    public String getUserPic() {
        return user().getPicUrl();
    }

    @Override
    public boolean isLogin() {
        return LoginUserInfoHelper.getInstance().isLogin();
    }

    @Override
    public boolean isSkuVip(long skuId) {
        return LoginUserInfoHelper.getInstance().isVipSku(skuId);
    }

    /**
     * True only for a signed-in user whose VIP entity lists at least one sku; the user's int vip
     * field is not read. For example, skuIds [] gives false and [12] gives true.
     */
    @Override
    public boolean isVip() {
        UserVipEntity vip = user().getUserVipEntity();
        return isLogin() && vip != null && vip.getSkuIds() != null && !vip.getSkuIds().isEmpty();
    }
}
