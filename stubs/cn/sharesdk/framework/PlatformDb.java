// Stand-in for MobTech ShareSDK: the signed-in third-party user of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    public String userId;
    public String userName;
    public String userIcon;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserIcon() { return userIcon; }

    void clear() {
        userId = null;
        userName = null;
        userIcon = null;
    }
}
