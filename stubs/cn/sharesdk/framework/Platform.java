// Stand-in for MobTech ShareSDK: a share/sign-in platform (QQ, WeChat, ...). The platform's client
// app counts as not installed (isClientValid false) unless a test sets clientValid and, for sign-in,
// the user the platform answers with (db plus userInfo). Shares are recorded in ShareSDK.shared.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 12;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public final String name;
    public boolean clientValid;
    public HashMap<String, Object> userInfo;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return clientValid;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /** Signs in and answers with the user's profile, or an error when the client is missing. */
    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        if (!clientValid || userInfo == null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " client not installed"));
        } else {
            // the platform's user, as an authorised sign-in leaves it in the platform's db
            db.userId = String.valueOf(userInfo.getOrDefault("userId", userInfo.get("openid")));
            db.userName = (String) userInfo.get("nickname");
            db.userIcon = (String) userInfo.get("icon");
            listener.onComplete(this, ACTION_USER_INFOR, userInfo);
        }
    }

    public void share(ShareParams params) {
        params.platform = name;
        ShareSDK.shared.add(params);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        public String platform;
        public String title;
        public String text;
        public String url;
        public String titleUrl;
        public String imageUrl;
        public String imagePath;
        public Object imageData;
        public int shareType;
        public String wxUserName;
        public String wxPath;
        public int wxMiniProgramType;

        public void setTitle(String title) { this.title = title; }
        public void setText(String text) { this.text = text; }
        public void setUrl(String url) { this.url = url; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public void setImageData(Object imageData) { this.imageData = imageData; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public void setWxUserName(String wxUserName) { this.wxUserName = wxUserName; }
        public void setWxPath(String wxPath) { this.wxPath = wxPath; }
        public void setWxMiniProgramType(int wxMiniProgramType) { this.wxMiniProgramType = wxMiniProgramType; }
    }
}
