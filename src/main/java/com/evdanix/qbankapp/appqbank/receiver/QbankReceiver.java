/*
 * Dispatches requests sent from other modules. The integer under ActionConfig's action-type key
 * selects one branch. Branches cover login, consultation chat, numbered ReceiverEvents and
 * tab-selection events on EventBus, several share sheets, the offline cache, sending a PDF to QQ
 * or WeChat, and returning to the main activity. All share extras are read up front whatever
 * branch runs. A broadcast without extras is ignored, and an action value matching no branch does
 * nothing.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.frame.SkuFacade;
import com.evdanix.library.share.selfshare.ShareCallback;
import com.evdanix.library.share.selfshare.SharePlatformIds;
import com.evdanix.library.share.selfshare.ShareContent;
import com.evdanix.library.share.selfshare.SharePlatformItem;
import com.evdanix.library.share.selfshare.ShareLauncher;
import com.evdanix.offline.frame.OfflineFrameHelper;
import com.evdanix.qbank_transfer.ActionConfig;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.helper.AppInitManager;
import com.evdanix.qbankapp.appqbank.helper.ResultCodes;
import com.evdanix.qbankapp.appqbank.helper.UserHelper;
import com.evdanix.qbankapp.appqbank.bean.event.ReceiverEvent;
import com.evdanix.qbankapp.appqbank.bean.event.SelectTabEvent;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.FileProviderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QbankReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }
        // getInt yields 0 when the key is absent, so a missing action type matches only a branch
        // whose type value is 0.
        int action = intent.getExtras().getInt(ActionConfig.ActionKeys.getActionTypeKey());
        String mTitle = intent.getStringExtra(ActionConfig.ActionKeys.getShareTitleKey());
        String mDescription = intent.getStringExtra(ActionConfig.ActionKeys.getShareContentKey());
        String mImgUrl = intent.getStringExtra(ActionConfig.ActionKeys.getShareUrlKey());
        // mBitmapPath and mImagePath read the same share-image key and so hold the same value.
        String mBitmapPath = intent.getStringExtra(ActionConfig.ActionKeys.getShareImgKey());
        String mUrl = intent.getStringExtra(ActionConfig.ActionKeys.getShareLinkKey());
        String mImagePath = intent.getStringExtra(ActionConfig.ActionKeys.getShareImgKey());
        String mFilePath = intent.getStringExtra(ActionConfig.ActionKeys.getSharePdfKey());

        //登录
        if (action == ActionConfig.ActionKeys.getTypeFour()) {
            // The long sku id is cast to int, keeping only its low 32 bits.
            int skuId = (int) SkuFacade.getSkuId2(context);
            String scene = intent.getStringExtra(ActionConfig.ActionKeys.getLoginSceneKey());
            String position = intent.getStringExtra(ActionConfig.ActionKeys.getLoginPositionKey());
            UserHelper.startLoginActivity(context, skuId, scene, position);
        } else if (action == ActionConfig.ActionKeys.getTypeThree()) {
            String scene = intent.getExtras().getString(ActionConfig.ActionKeys.getConsultSceneKey());
            String position = intent.getExtras().getString(ActionConfig.ActionKeys.getConsultPositionKey());
            // Result code by position: "c_guide_vip" gives CODE_1023, "c_tkbgzxzj_tikuconsult"
            // gives CODE_1031, and the listed registration positions and every other value keep
            // CODE_RESULT_DEFAULT. The position extra must be present, since equals is called on
            // it.
            int type = ResultCodes.CODE_RESULT_DEFAULT;
            if (position.equals("c_guide_vip")) {
                type = ResultCodes.CODE_1023;
            } else if (position.equals("r_tiku") || position.equals("r_ztmkzczt_tikuregister") || position.equals("r_ztmkzcmn_tikuregister")
                    || position.equals("r_ztmkzczx_tikuregister") || position.equals("r_ztmkzckd_tikuregister") || position.equals("r_ztmkzczj_tikuregister")) {
                type = ResultCodes.CODE_RESULT_DEFAULT;
            } else if (position.equals("c_tkbgzxzj_tikuconsult")) {
                type = ResultCodes.CODE_1031;
            }
            UserHelper.startXiaonengChat(context, scene, position, type);

        } else if (action == ActionConfig.ActionKeys.getTypeThirteen()) {
            // Subscribers tell these requests apart only by the ReceiverEvent number: 1 here, 2 or
            // 3 for type twelve, 4 for type fourteen and 5 for type five.
            EventBus.getDefault().post(new ReceiverEvent(1));
        } else if (action == ActionConfig.ActionKeys.getTypeTwelve()) {
            // An absent boolean reads as false, which posts ReceiverEvent(2); true posts 3.
            boolean isScrolledAwayFromTop = intent.getExtras().getBoolean(ActionConfig.ActionKeys.getHomePageScrollStateKey());
            if (isScrolledAwayFromTop) {
                EventBus.getDefault().post(new ReceiverEvent(3));
            } else {
                EventBus.getDefault().post(new ReceiverEvent(2));
            }
        } else if (action == ActionConfig.ActionKeys.getTypeFourteen()) {
            EventBus.getDefault().post(new ReceiverEvent(4));
        } else if (action == ActionConfig.ActionKeys.getTypeFive()) {
            EventBus.getDefault().post(new ReceiverEvent(5));
        } else if (action == ActionConfig.ActionKeys.getTypeOne()) {
            // Types one and six build the same four-platform sheet from link, title and
            // description and differ only in the logged text.
            List<SharePlatformItem> mPlatformList = new ArrayList<>();
            mPlatformList.add(new SharePlatformItem("微信好友", SharePlatformIds.WECHAT, Wechat.NAME, null));
            mPlatformList.add(new SharePlatformItem("朋友圈", SharePlatformIds.WECHAT_MOMENTS, WechatMoments.NAME, null));
            mPlatformList.add(new SharePlatformItem("微博", SharePlatformIds.SINA_WEIBO, SinaWeibo.NAME, null));
            mPlatformList.add(new SharePlatformItem("QQ", SharePlatformIds.QQ, QQ.NAME, null));
            ShareContent shareContent = new ShareContent();
            shareContent.setUrl(mUrl);
            shareContent.setTitle(mTitle);
            shareContent.setDescription(mDescription);
            shareContent.setPlatforms(mPlatformList);
            shareContent.setIconRes(R.drawable.v3_0_ic_share_launcher);
            ShareLauncher.show(context, shareContent);
            Log.e("qbankReceiver", "接收到了分享广播");
        } else if (action == ActionConfig.ActionKeys.getTypeTwo()) {
            // Type two shares a local image to WeChat friends or Moments only. The sheet's
            // callback receives a platform index, storage permissions are requested, and once
            // granted OnekeyShare opens with the image. Index 0 maps to friends, 1 to Moments, and
            // any other index does nothing.
            List<SharePlatformItem> mPlatformList = new ArrayList<>();
            String shareImg = intent.getStringExtra(ActionConfig.ActionKeys.getShareImgKey());
            mPlatformList.add(new SharePlatformItem("微信好友", SharePlatformIds.WECHAT, Wechat.NAME, null, true));
            mPlatformList.add(new SharePlatformItem("朋友圈", SharePlatformIds.WECHAT_MOMENTS, WechatMoments.NAME, null, true));
            ShareContent shareContent = new ShareContent();
            shareContent.setPlatforms(mPlatformList);
            shareContent.setShareCallback(new ShareCallback() {
                @Override
                public void callBack(final int platform) {
                    // The share waits for both storage permissions because OnekeyShare reads the
                    // image from a file path.
                    PermissionHelper.requestPermissions(context, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            if (platform == 0) {
                                OnekeyShare oks = new OnekeyShare();
                                oks.setImagePath(shareImg);
                                oks.setPlatform(Wechat.NAME);
                                oks.show(context);
                            } else if (platform == 1) {
                                OnekeyShare oks = new OnekeyShare();
                                oks.setImagePath(shareImg);
                                oks.setPlatform(WechatMoments.NAME);
                                oks.show(context);
                            }
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            // On denial only a toast appears and nothing is shared.
                            ToastUtils.showCenterToast("权限获取失败");
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            ShareLauncher.show(context, shareContent);
        } else if (action == ActionConfig.ActionKeys.getTypeEight()) {
            //缓存列表
            OfflineFrameHelper.startOfflineCache();
        } else if (action == ActionConfig.ActionKeys.getTypeNine()) {
            // Types nine and ten share the file at the share-pdf path through a FileProvider URI,
            // aimed at a fixed activity of the QQ or WeChat package and wrapped in a chooser
            // titled with the app name. The path extra must be present, since new File(null)
            // throws.
            Intent QQintent = new Intent(Intent.ACTION_SEND);
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            QQintent.setComponent(comp);
            QQintent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getUriForFile(context, new File(mFilePath)));
            QQintent.setType("application/pdf");
            QQintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // NEW_TASK is required to start an activity from a receiver context; NO_HISTORY keeps
            // the target screen out of the back stack once the user leaves it.
            QQintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(QQintent, ApplicationsHelper.getContext().getResources().getString(R.string.aqbank_app_name)));
        } else if (action == ActionConfig.ActionKeys.getTypeTen()) {
            Intent weixinIntent = new Intent(Intent.ACTION_SEND);
            ComponentName wxComp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            weixinIntent.setComponent(wxComp);
            weixinIntent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getUriForFile(context, new File(mFilePath)));
            weixinIntent.setType("application/pdf");
            weixinIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            weixinIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(weixinIntent, ApplicationsHelper.getContext().getResources().getString(R.string.aqbank_app_name)));
        } else if (action == ActionConfig.ActionKeys.getTypeSix()) {
            List<SharePlatformItem> mPlatformList = new ArrayList<>();
            mPlatformList.add(new SharePlatformItem("微信好友", SharePlatformIds.WECHAT, Wechat.NAME, null));
            mPlatformList.add(new SharePlatformItem("朋友圈", SharePlatformIds.WECHAT_MOMENTS, WechatMoments.NAME, null));
            mPlatformList.add(new SharePlatformItem("微博", SharePlatformIds.SINA_WEIBO, SinaWeibo.NAME, null));
            mPlatformList.add(new SharePlatformItem("QQ", SharePlatformIds.QQ, QQ.NAME, null));
            ShareContent shareContent = new ShareContent();
            shareContent.setUrl(mUrl);
            shareContent.setTitle(mTitle);
            shareContent.setDescription(mDescription);
            shareContent.setPlatforms(mPlatformList);
            shareContent.setIconRes(R.drawable.v3_0_ic_share_launcher);
            ShareLauncher.show(context, shareContent);
            Log.e("qbankReceiver", "接收到了分享广播------");
        } else if (action == ActionConfig.ActionKeys.getTypeEleven()) {
            // Type eleven brings the main activity forward and posts a sticky home-tab event.
            // Because the event is sticky, EventBus still delivers it to a subscriber that
            // registers after the post.
            Intent intentMain = new Intent(context, AQbankMainActivity.class);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intentMain);
            EventBus.getDefault().postSticky(new SelectTabEvent("tag_tab_home"));
        } else if (action == ActionConfig.ActionKeys.getTypeFifteen()) {
            // Type fifteen stores tab 1 in AppInitManager and posts a sticky course-tab event
            // without starting any activity.
            AppInitManager.getInstance().setCurrentTab(1);
            //通知选中
            EventBus.getDefault().postSticky(new SelectTabEvent("tag_tab_course"));
        }
    }

}
