/*
 * Mutable bean for the share settings of an open course, filled by setters or by a parser that
 * uses them. Nothing is validated; int fields read 0 and String fields null until set, so a
 * missing value is indistinguishable from a real 0. txTitle, txContent, txLink and txUrl form one
 * group of share text and links, and weiboLink and weiboContent a second. toString lists every
 * field in declaration order for logging.
 */
package com.evdanix.opencourse.entity;

/**
 * 分享公开课对应的实体类
 */

public class ShareContentEntity {

    /**
     * A record whose id was never set reports 0 here, not an absent value.
     */
    private int id;
    private int appId;
    private int skuId;
    private int shareTypeId;
    private String txTitle;
    private String txContent;
    private String txLink;
    private String txUrl;
    private String weiboLink;
    private String weiboContent;
    private String shareTypeName;
    /**
     * Held as an int, unlike the String link fields above; the code gives its values no meaning.
     */
    private int userOriLink;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getShareTypeId() {
        return shareTypeId;
    }

    public void setShareTypeId(int shareTypeId) {
        this.shareTypeId = shareTypeId;
    }

    public String getTxTitle() {
        return txTitle;
    }

    public void setTxTitle(String txTitle) {
        this.txTitle = txTitle;
    }

    public String getTxContent() {
        return txContent;
    }

    public void setTxContent(String txContent) {
        this.txContent = txContent;
    }

    public String getTxLink() {
        return txLink;
    }

    public void setTxLink(String txLink) {
        this.txLink = txLink;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public void setTxUrl(String txUrl) {
        this.txUrl = txUrl;
    }

    public String getWeiboLink() {
        return weiboLink;
    }

    public void setWeiboLink(String weiboLink) {
        this.weiboLink = weiboLink;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }

    public String getShareTypeName() {
        return shareTypeName;
    }

    public void setShareTypeName(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }

    public int getUserOriLink() {
        return userOriLink;
    }

    public void setUserOriLink(int userOriLink) {
        this.userOriLink = userOriLink;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, but a null field still prints as 'null', the same
        // as the literal text "null", so the output cannot tell those apart.
        return "ShareContentEntity{" +
                "id=" + id +
                ", appId=" + appId +
                ", skuId=" + skuId +
                ", shareTypeId=" + shareTypeId +
                ", txTitle='" + txTitle + '\'' +
                ", txContent='" + txContent + '\'' +
                ", txLink='" + txLink + '\'' +
                ", txUrl='" + txUrl + '\'' +
                ", weiboLink='" + weiboLink + '\'' +
                ", weiboContent='" + weiboContent + '\'' +
                ", shareTypeName='" + shareTypeName + '\'' +
                ", userOriLink=" + userOriLink +
                '}';
    }
}
