/*
 * Handles requests from the video module, selected by the integer "broadcastMeun" extra. They
 * cover login, consultation chat, sharing, opening ad banners or goods pages, and showing a
 * registration unlock dialog over the top activity. A non-empty action is accepted only if it
 * equals the package name plus ".videoReceiver.action"; a null or empty action passes the check. A
 * missing menu value defaults to 0, which matches no branch.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.frame.SkuFacade;
import com.evdanix.library.share.ShareHelper;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.api.QbankApiManager;
import com.evdanix.qbankapp.appqbank.helper.UserHelper;
import com.evdanix.tool_core.waplogin.NormalWebViewActivity;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.xntongji.XnTongjiUtils;

import duia.duiaapp.login.core.view.RegisterUnlockDialog;

import pay.clientZfb.PayClientType;
import pay.freelogin.WapJumpUtils;

public class VideoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Example: in package "a.b", action "a.b.videoReceiver.action" or no action continues,
        // while any other action returns at once.
        if (!TextUtils.isEmpty(intent.getAction()) && !(context.getPackageName() + ".videoReceiver.action").equals(intent.getAction())) {
            //如果广播的action是以上两种的任何一个都不是，则直接return、
            return;
        }
        // Values 1, 2, 5 and 6 lead to login or chat under scene "video_index", and 3, 7 and 8 to
        // sharing, the web view or goods pages. 9 is ignored, and 10 and 14 show the unlock
        // dialog.
        int action = intent.getIntExtra("broadcastMeun", 0);
        if (action == 1) {
            //跳转登录
            UserHelper.startLoginActivity(context, (int) SkuFacade.getSkuId2(context), "video_index", "r_video");
        } else if (action == 2) {
            String position = intent.getStringExtra("position");
            UserHelper.startXiaonengChat(context, "video_index", position, 0);
        } else if (action == 3) {
            //分享
            String otherUrl = intent.getStringExtra("otherUrl");
            String shareContent = intent.getStringExtra("shareContent");
            String shareTitle = intent.getStringExtra("shareTitle");
            String shareIcon = intent.getStringExtra("shareIcon");
            // If either the title or the content is empty, both are replaced by the default string
            // resources, so a custom title is dropped when the content is missing.
            if (TextUtils.isEmpty(shareTitle) || TextUtils.isEmpty(shareContent)) {
                shareTitle = context.getString(R.string.video_share_default_title);
                shareContent = context.getString(R.string.video_share_default_content);
            }
            ShareHelper.showShare(context, shareTitle, shareContent, shareIcon, otherUrl);
        } else if (action == 5) {
            // The current time in milliseconds, as a string, is passed to
            // XnTongjiUtils.getSerialNumber before the chat opens. The position extra must be
            // present, since equals is called on it.
            String mzStartCustomServiceTime = String.valueOf(System.currentTimeMillis());
            XnTongjiUtils.getSerialNumber(context, mzStartCustomServiceTime);
            String position = intent.getStringExtra("position");
            if (position.equals(VideoConstants.VIDEO_DATA_KEY)) {
                UserHelper.startXiaonengChat(context, "video_index", position, 0);
            } else {
                UserHelper.startXiaonengChat(context, "video_index", position, 0);
            }
        } else if (action == 5) {
            UserHelper.startXiaonengChat(context, "video_index", intent.getStringExtra("position"), 0);
        } else if (action == 6) {
            UserHelper.startXiaonengChat(context, "video_index", intent.getStringExtra("position"), 0);
        } else if (action == 7) {
            //广告
            String adbannerUrl = intent.getStringExtra("adbannerUrl");
            // The web view opens only when the extra exists; the URL travels in the "url" extra,
            // and CLEAR_TOP reuses an existing web view instance.
            if (adbannerUrl != null) {
                Intent i = new Intent(context, NormalWebViewActivity.class);
                i.putExtra("url", adbannerUrl);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        } else if (action == 8) {
            // adclassify defaults to 3 when absent. For 3, the banner URL text is parsed as an
            // integer goods id, so "0123" becomes "123" and non-numeric text throws
            // NumberFormatException. For 4, the goods list for the current sku opens, and other
            // values do nothing.
            int adClassify = intent.getIntExtra("adclassify", 3);
            if (adClassify == 3) {
                String adbannerUrl = intent.getStringExtra("adbannerUrl");
                if (TextUtils.isEmpty(adbannerUrl)) {
                    return;
                }
                WapJumpUtils.jumpToGoodsDetail(context, ""+Integer.parseInt(adbannerUrl), PayClientType.video.getType(), QbankApiManager.getInstance().getAppType(), "r_splbggzc_goodsregister", false);
            } else if (adClassify == 4) {
                WapJumpUtils.jumpToGoodsList(context, (int) SkuFacade.getSkuId2(context), PayClientType.video.getType(), QbankApiManager.getInstance().getAppType(), "r_splbggzc_goodsregister", false);
            }
        } else if (action == 9) {
            //不做处理
        } else if (action == 10 || action == 14) {
            // Actions 10 and 14 share this bundle of sku, scene and position. They differ only in
            // the jump type passed to RegisterUnlockDialog (102 or 101) and the fragment tag (""
            // or null).
            Bundle bundle = new Bundle();
            bundle.putInt("sku", (int) SkuFacade.getSkuId2(context));
            bundle.putString("scene", "video_index");
            bundle.putString("position", "r_spbftczc_videoregister");
            if (action == 10) {
                Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                if (activity != null) {
                    // The dialog needs a FragmentActivity's fragment manager, so any other
                    // activity opens the chat instead; with no top activity nothing happens.
                    if (activity instanceof FragmentActivity) {
                        RegisterUnlockDialog.getInstance().setJumpType(102, bundle).show(((FragmentActivity) activity).getSupportFragmentManager(), "");
                    } else {
                        UserHelper.startChat(activity, "video_index", "r_spbftczc_videoregister");
                    }
                }
            } else {
                //code=14的情况下，判断顶部activity
                Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                if (activity != null) {
                    if (activity instanceof FragmentActivity) {
                        RegisterUnlockDialog.getInstance().setJumpType(101, bundle).show(((FragmentActivity) activity).getSupportFragmentManager(), null);
                    } else {
                        UserHelper.startChat(activity, "video_index", "r_spbftczc_videoregister");
                    }
                }
            }
        }
    }
}
