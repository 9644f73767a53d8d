/*
 * Builds the share content for a link and opens the share panel through ShareLauncher. The panel
 * offers four platforms, WeChat friends, Moments, Weibo and QQ, each with its panel icon and
 * ShareSDK platform name.
 */
package com.evdanix.library.share;

import android.content.Context;

import com.evdanix.library.share.selfshare.ShareContent;
import com.evdanix.library.share.selfshare.ShareLauncher;
import com.evdanix.library.share.selfshare.SharePlatformIds;
import com.evdanix.library.share.selfshare.SharePlatformItem;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a link (title, text, image url) through the share panel with the four usual platforms.
 */
public class ShareHelper {
    public static void showShare(Context context, String title, String text, String imageUrl, String url) {
        List<SharePlatformItem> platforms = new ArrayList<>();
        // The list order is the panel's order, and it is also the index a share callback would
        // receive. Each item gets a null listener, and no content listener is set here, so every
        // platform shares the params unchanged.
        platforms.add(new SharePlatformItem("微信好友", SharePlatformIds.WECHAT, Wechat.NAME, null));
        platforms.add(new SharePlatformItem("朋友圈", SharePlatformIds.WECHAT_MOMENTS, WechatMoments.NAME, null));
        platforms.add(new SharePlatformItem("微博", SharePlatformIds.SINA_WEIBO, SinaWeibo.NAME, null));
        platforms.add(new SharePlatformItem("QQ", SharePlatformIds.QQ, QQ.NAME, null));
        ShareContent content = new ShareContent();
        content.setTitle(title);
        content.setDescription(text);
        content.setImageUrl(imageUrl);
        // The same link later fills both the title url and the url of the ShareSDK params.
        content.setUrl(url);
        content.setPlatforms(platforms);
        ShareLauncher.show(context, content);
    }
}
