/*
 * Builds and shows a share sheet for an open course when a broadcast arrives. onReceive reads the
 * live id, course title and sku id from extras. From these it forms a promotional title, a fixed
 * description and a link ending in /openinfo/<skuId>/<liveId>, and passes them to shareOpenCourse.
 * That method lists four platforms, fills a ShareContent and registers a listener. The listener's
 * onShare edits the parameters for the chosen platform just before sending.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.library.share.selfshare.ShareLauncher;
import com.evdanix.library.share.selfshare.SharePlatformIds;
import com.evdanix.library.share.selfshare.ShareContent;
import com.evdanix.library.share.selfshare.ShareListener;
import com.evdanix.library.share.selfshare.SharePlatformItem;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ServerUrls;

import java.util.ArrayList;
import java.util.List;

public class OpenCourseReceiver extends BroadcastReceiver {

    /**
     * The listener captures title, mUrl and liveId and reapplies them per platform. liveId is used
     * only in the mini program path.
     */
    public void shareOpenCourse(final Context context, final String title, final String contentDescrible, final String mUrl, final long liveId) {
        List<SharePlatformItem> mPlatformList = new ArrayList<>();
        mPlatformList.add(new SharePlatformItem("微信好友", SharePlatformIds.WECHAT, Wechat.NAME, null));
        mPlatformList.add(new SharePlatformItem("朋友圈", SharePlatformIds.WECHAT_MOMENTS, WechatMoments.NAME, null));
        mPlatformList.add(new SharePlatformItem("微博", SharePlatformIds.SINA_WEIBO, SinaWeibo.NAME, null));
        mPlatformList.add(new SharePlatformItem("QQ", SharePlatformIds.QQ, QQ.NAME, null));
        ShareContent shareContent = new ShareContent();
        shareContent.setDescription(contentDescrible);
        shareContent.setTitle(title);
        shareContent.setUrl(mUrl);
        shareContent.setPlatforms(mPlatformList);
        shareContent.setImageUrl(context.getResources().getString(R.string.lv_share_picurl));
        shareContent.setIconRes(R.drawable.v3_0_ic_share_launcher);
        shareContent.setShareListener(new ShareListener() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams params) {
                // Runs for every platform before any per-platform edit, passing the current user
                // id with the fixed values 4 and -1.
                ReuseCoreApi.completeTasks(LoginFacade.getUserId2(), 4, -1);
                // Platform names are compared case-insensitively; a platform matching none of the
                // three branches (QQ here) keeps the parameters built from ShareContent.
                if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                    params.setTitle(title);
                    params.setText(title);
                } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                    // For this platform the link is cleared as its own field and appended to the
                    // text, so the post reads title immediately followed by URL.
                    params.setUrl("");
                    params.setText(title + mUrl);
                } else if (platform.getName().equalsIgnoreCase(Wechat.NAME)) {
                    // This branch turns the share into a mini program card: a bundled drawable's
                    // bitmap replaces the remote image, whose URL is cleared, and a page path with
                    // query parameters is set.
                    params.setImageData(((BitmapDrawable) context.getResources().getDrawable(R.drawable.aqbank_v515_ic_oci_share)).getBitmap());
                    params.setImageUrl(null);
                    // Example: liveId 88, sku 5, version code 300, user 42 give
                    // "openclass/pages/class_detail/class_detail?liveId=88&skuId=5appType300&platform=1&shareUserId=42".
                    String skuId = "&skuId=" + SkuFacade.getSkuId2(ApplicationsHelper.getContext()) + "appType" + AppInfoFacade.getVersionCode();
                    String platform1 = "&platform=" + 1;
                    String shareUserId = "&shareUserId=" + LoginFacade.getUserId2();
                    params.setWxPath("openclass/pages/class_detail/class_detail?liveId=" + liveId + skuId + platform1 + shareUserId);
                    params.setWxUserName("WX_MINI_PROGRAM_USER_NAME");
                    params.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    // Mini program type is 0 when the environment type equals 258546 and 2 for any
                    // other value.
                    if (AppInfoFacade.getEnvType() == 258546) {
                        params.setWxMiniProgramType(0);

                    } else {
                        params.setWxMiniProgramType(2);
                    }
                }
            }
        });
        ShareLauncher.show(context, shareContent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing liveId or skuId extras default to 0, which then appears in both the link and the
        // mini program path.
        long liveId = intent.getLongExtra("opencourse_liveId", 0);
        String videoTitle = "我预约了知行学苑《" + intent.getStringExtra("opencourse_title") + "》的公开课，快来跟我一起学习吧";
        String cotentDescrible = "知行在线|国内领先的在线职业教育品牌";
        // Example: skuId 7 and liveId 88 give "<share base>/openinfo/7/88", where the base comes
        // from ServerUrls.getShareUrl.
        String mUrl = ServerUrls.getShareUrl() + "/openinfo/" + intent.getLongExtra("opencourse_skuId", 0) + "/" + liveId;
        shareOpenCourse(context, videoTitle, cotentDescrible, mUrl, liveId);
    }

}
