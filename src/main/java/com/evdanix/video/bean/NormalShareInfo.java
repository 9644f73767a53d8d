/*
 * Holds share text and links as six public String fields with getters and setters. There are four
 * tx-prefixed fields and two weibo-prefixed ones, none of which is checked, so any of them may be
 * null.
 */
package com.evdanix.video.bean;

/**
 * 分享内容：微信/QQ与微博
 */
public class NormalShareInfo {
    public String txTitle;
    public String txContent;
    /**
     * txUrl and txLink are separate fields. Nothing here derives one from the other or requires
     * both to be set.
     */
    public String txUrl;
    public String txLink;
    public String weiboContent;
    public String weiboLink;

    public NormalShareInfo() {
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

    public String getTxUrl() {
        return txUrl;
    }

    public void setTxUrl(String txUrl) {
        this.txUrl = txUrl;
    }

    public String getTxLink() {
        return txLink;
    }

    public void setTxLink(String txLink) {
        this.txLink = txLink;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }

    public String getWeiboLink() {
        return weiboLink;
    }

    public void setWeiboLink(String weiboLink) {
        this.weiboLink = weiboLink;
    }
}
