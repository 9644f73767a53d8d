/*
 * Mutable holder read by ShareLauncher. The panel lists the platforms. A click goes to
 * shareCallback when one is set; otherwise title, description, url and the image fill ShareSDK
 * params, and the listener may adjust them before sharing.
 */
package com.evdanix.library.share.selfshare;

import java.util.List;

/**
 * What to share and how: title, description, link, image (url, or the icon when there is none),
 * the platforms offered, a listener adjusting the params per platform, or a callback taking the
 * share over.
 */
public class ShareContent {
    private String title;
    private String description;
    private String url;
    private String imageUrl;
    /**
     * Drawable resource id, used as the shared image only when imageUrl is empty; 0 means no
     * image.
     */
    private int iconRes;
    /**
     * Null makes the panel show only its cancel button.
     */
    private List<SharePlatformItem> platforms;
    /**
     * Used only for platforms whose item has no listener of its own.
     */
    private ShareListener shareListener;
    /**
     * When set, a click does no ShareSDK share at all; the callback gets the chosen index and does
     * the sharing itself.
     */
    private ShareCallback shareCallback;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public List<SharePlatformItem> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<SharePlatformItem> platforms) {
        this.platforms = platforms;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }
}
