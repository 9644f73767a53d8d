// Stand-in for MobTech ShareSDK (no registry serves it): only what the app calls. Shares are
// recorded (ShareSDK.getShareRecords) and reported complete; sign-in gives a stand-in account.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String userName;
    String userIcon;
    String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return token;
    }
}
