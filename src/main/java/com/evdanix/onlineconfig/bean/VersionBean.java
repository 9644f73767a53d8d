package com.evdanix.onlineconfig.bean;

/**
 * Latest version offered by appBack/getVersion. vipState: 0 everyone, 1 non-VIP only, 2 VIP only;
 * coerce 2 is a forced update.
 */
public class VersionBean {
    private String version;
    private int vipState;
    private int coerce;
    private String content;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public int getVipState() {
        return vipState;
    }

    public int getCoerce() {
        return coerce;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
