package com.evdanix.library.share.selfshare;

/**
 * One platform of the share panel: its label, icon, ShareSDK platform name, an own listener
 * (null: the content's) and whether the share is of an image only.
 */
public class SharePlatformItem {
    private final String name;
    private final int icon;
    private final String platformName;
    private final ShareListener shareListener;
    private final boolean imageOnly;

    public SharePlatformItem(String name, int icon, String platformName, ShareListener shareListener) {
        this(name, icon, platformName, shareListener, false);
    }

    public SharePlatformItem(String name, int icon, String platformName, ShareListener shareListener, boolean imageOnly) {
        this.name = name;
        this.icon = icon;
        this.platformName = platformName;
        this.shareListener = shareListener;
        this.imageOnly = imageOnly;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getPlatformName() {
        return platformName;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public boolean isImageOnly() {
        return imageOnly;
    }
}
