/*
 * Builds and launches social shares through ShareSDK. shareTaskContent fetches share text from the
 * server and reports a task complete on success. It then either sends a WeChat mini-program card
 * directly or opens the OnekeyShare panel, with text adjusted per platform. shareImage reports a
 * task complete first, then opens OnekeyShare with a local image for WeChat, WeChat Moments, Weibo
 * or QQ and toasts the outcome. Both methods are static and keep no state.
 */
package com.evdanix.integral.web;

import android.content.Context;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.integral.R;
import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.entity.CommodityInfoEntity;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.ShareView;
import com.evdanix.opencourse.entity.ShareContentEntity;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class ShareHelper {

    /**
     * platformModel is a ShareSDK platform name; when isValidString rejects it, the method returns
     * before any loading UI appears.
     */
    public static void shareTaskContent(Context context, CommodityInfoEntity commodityInfo, String platformModel, ShareView shareView, int taskId) {
        if (!CommonUtils.isValidString(platformModel)) return;
        // The loading indicator shown here is hidden again in each of the three callbacks.
        shareView.showShareLoading();
        ServiceGenerator.getService(RestClassApi.class)
                .getShareContent(AppInfoFacade.getVersionCode(), 19)
                .compose(RxSchedulers.<ShareContentEntity>compose())
                .subscribe(new BaseObserver<ShareContentEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        shareView.hideShareLoading();
                    }

                    @Override
                    protected void onException(BaseModel value) {
                        super.onException(value);
                        shareView.hideShareLoading();
                    }

                    @Override
                    protected void onSuccess(ShareContentEntity entity) {
                        shareView.hideShareLoading();
                        // The task is reported complete with type 3 and the given taskId as soon
                        // as content arrives, before any share actually happens.
                        ReuseCoreApi.completeTasks(LoginFacade.getUserId2(),3,taskId);
                        // The token DHSPM in the server text is replaced by the commodity name,
                        // e.g. "Get DHSPM now" becomes "Get Mug now".
                        String txContent = entity.getTxContent().replace("DHSPM",commodityInfo.getName());
                        // The link is kept only when getUserOriLink returns 0; any other value
                        // gives an empty link.
                        String txLink = entity.getUserOriLink() == 0 ? entity.getTxLink() : "";
                        String weiboContent = entity.getWeiboContent().replace("DHSPM", commodityInfo.getName());
                        // Weibo falls back to txLink when its own link fails isValidString.
                        String weiboLink = CommonUtils.isValidString(entity.getWeiboLink()) ? entity.getWeiboLink() : txLink;
                        // WeChat is matched case-insensitively and skips OnekeyShare to send a
                        // mini-program card straight away.
                        if (platformModel.equalsIgnoreCase(Wechat.NAME)){
                            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                            Platform.ShareParams shareParams = new Platform.ShareParams();
                            shareParams.setTitle(txContent);
                            shareParams.setText(txContent);
                            shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.intg_def_share_xcx));
                            shareParams.setUrl(entity.getTxUrl());
                            // actId defaults to "0" when missing, so the path ends like
                            // comId=12&actId=0.
                            String backHomionsPath = "comId="+commodityInfo.getId()+"&actId="
                                    +(CommonUtils.isValidString(commodityInfo.getActId()) ?
                                    commodityInfo.getActId():"0");
                            shareParams.setWxPath("integral/index/templates/webview/webview?shareUserId="
                                    + LoginFacade.getUserId2() + "&skuId=" + SkuFacade.getSkuId2(context)
                                    + "&appType=" + AppInfoFacade.getVersionCode() + "&platform=1&skip=original&"
                                    +"shareType=true&"
                                    +backHomionsPath);
                            // The environment value checked here selects type 0; all other values
                            // use 2, whereas inviteFriend uses 1 in that case.
                            if (AppInfoFacade.getEnvType() == 258546){
                                shareParams.setWxMiniProgramType(0);
                            }else{
                                shareParams.setWxMiniProgramType(2);
                            }
                            shareParams.setWxUserName("YOUR_WX_MINI_PROGRAM_USERNAME");    // 微信小程序的username，用于定位
                            shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);   // 微信小程序的shareType是Platform.SHARE_WXMINIPROGRAM，固定写法
                            // The listener only toasts the callback name; no result is passed back
                            // to the caller.
                            platform.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    ToastUtils.showCenterToast("onComplete");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    ToastUtils.showCenterToast("onError");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    ToastUtils.showCenterToast("onCancel");
                                }
                            });
                            platform.share(shareParams);
                        }else {
                            // Other platforms use the panel, filled by default with the server
                            // title, image URL and txLink, and then overridden per platform below.
                            OnekeyShare oks = new OnekeyShare();
                            oks.setTitle(entity.getTxTitle());
                            oks.setImageUrl(entity.getTxUrl());
                            //分享方式
                            oks.setPlatform(platformModel);
                            oks.setText(txContent);
                            oks.setTitleUrl(txLink);
                            oks.setUrl(txLink);
                            // WeChat Moments uses the content text as its title as well.
                            if (platformModel.equalsIgnoreCase(WechatMoments.NAME)) {
                                oks.setTitle(txContent);
                                oks.setText(txContent);
                            } else if (platformModel.equalsIgnoreCase(SinaWeibo.NAME)) {
                                // Weibo drops the URL and appends weiboLink to the text instead.
                                oks.setUrl("");
                                oks.setText(weiboContent + weiboLink);
                            }
                            oks.show(context);
                        }
                    }
                });
    }


    public static void shareImage(Context context, String platform, String imagePath) {
        // Task type 2 with id -1 is reported before any check, so it is sent even when WeChat is
        // missing or the platform matches no branch.
        ReuseCoreApi.completeTasks(LoginFacade.getUserId2(), 2, -1);
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showCenterToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showCenterToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showCenterToast("分享取消");
            }
        });

        // Matches are exact and case-sensitive; a name outside these four opens nothing.
        if (platform.equals(Wechat.NAME) || platform.equals(WechatMoments.NAME)) {
            //微信分享
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            // Only the two WeChat names require the client to be installed.
            if (!iwxapi.isWXAppInstalled()) {
                ToastUtils.showCenterToast("安装微信客户端方可分享，抱歉");
                return;
            }
            oks.setImagePath(imagePath);
            oks.setPlatform(platform);
            oks.show(context);
        } else if (platform.equals(SinaWeibo.NAME)) {
            //微博分享
            oks.setImagePath(imagePath);
            // Weibo is given a single space as its text alongside the image.
            oks.setText(" ");
            oks.setPlatform(platform);
            oks.show(context);
        } else if (platform.equals(QQ.NAME)) {
            //QQ分享
            oks.setImagePath(imagePath);
            oks.setPlatform(platform);
            oks.show(context);
        }
    }
}
