/*
 * Opens a share sheet offering WeChat friends, Moments, Weibo and QQ. shareApp asks a course
 * service for the share title, text, link and image, and shows the sheet only when a usable link
 * comes back; otherwise it shows a toast. shareContent shares the caller's text, url and image
 * directly when fromid is 6. For any other fromid it asks OpenCourseRequests for server content
 * and falls back to the caller's values on a null response, an error or an exception. Every
 * ShareListener reports a task when a platform is picked and rewrites the parameters for Moments
 * and Weibo. The optional ShareView receives loading show/hide calls and the request's Disposable.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.library.share.selfshare.ShareLauncher;
import com.evdanix.library.share.selfshare.ShareListener;
import com.evdanix.library.share.selfshare.ShareContent;
import com.evdanix.library.share.selfshare.SharePlatformIds;
import com.evdanix.library.share.selfshare.SharePlatformItem;
import com.evdanix.opencourse.api.OpenCourseRequests;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.api.CourseService;
import com.evdanix.qbankapp.appqbank.api.QbankApiManager;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.ShareView;
import com.evdanix.opencourse.entity.ShareContentEntity;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 某些情况下，帮助分享
 */

public class ShareHelper {

    /**
     * view may be null. When it is present, the loading shown here is hidden again on every
     * callback path: success, exception and error.
     */
    public static void shareApp(final Context context,final ShareView view){
        if(view != null){
            view.showShareLoading();
        }
        // Each item carries a label, a SharePlatformIds id and a ShareSDK platform name. onShare
        // below compares that name to tell Moments and Weibo apart.
        final List<SharePlatformItem> platforms = new ArrayList<>();

        platforms.add(new SharePlatformItem("微信好友", SharePlatformIds.WECHAT, Wechat.NAME, null));
        platforms.add(new SharePlatformItem("朋友圈", SharePlatformIds.WECHAT_MOMENTS, WechatMoments.NAME, null));
        platforms.add(new SharePlatformItem("微博", SharePlatformIds.SINA_WEIBO, SinaWeibo.NAME, null));
        platforms.add(new SharePlatformItem("QQ", SharePlatformIds.QQ, QQ.NAME, null));
        CourseService shareService = ServiceGenerator.getService(CourseService.class);
        // Passes the app version code and the value 8, as given, to the share-content request; the
        // result is delivered through RxSchedulers.compose().
        shareService.getShareContent(AppInfoFacade.getVersionCode(),8)
                .compose(RxSchedulers.<ShareContentEntity>compose())
                .subscribe(new BaseObserver<ShareContentEntity>() {
                    @Override
                    protected void onSuccess(final ShareContentEntity contentEntity) {
                        if(view != null){
                            view.hideShareLoading();
                        }
                        if (contentEntity != null) {
                            String shareLink;
                            // Only a userOriLink of 0 takes the server's txLink. Any other value
                            // leaves the link empty, which ends in the toast below. For example,
                            // userOriLink 1 gives an empty shareLink, so isNotEmpty fails and no
                            // sheet appears.
                            if (contentEntity.getUserOriLink() == 0) {
                                shareLink = contentEntity.getTxLink();
                            } else {
                                shareLink = "";
                            }
                            final String finalTxLink = shareLink;
                            final String finalTxContent = contentEntity.getTxContent();
                            final String finalWeiboContent = contentEntity.getWeiboContent();
                            // Weibo uses its own link when the server sends one; otherwise it
                            // reuses the tx link.
                            final String finalWeiboLink = CommonUtils.isNotEmpty(contentEntity.getWeiboLink()) ? contentEntity.getWeiboLink() : finalTxLink;

                            // The sheet is shown only when a non-empty link exists. An empty link
                            // or a null entity both end in the same toast.
                            if (CommonUtils.isNotEmpty(finalTxLink)) {
                                ShareContent shareParams = new ShareContent();
                                shareParams.setTitle(contentEntity.getTxTitle());
                                shareParams.setDescription(finalTxContent);
                                shareParams.setImageUrl(contentEntity.getTxUrl());
                                shareParams.setUrl(finalTxLink);
                                shareParams.setPlatforms(platforms);
                                shareParams.setIconRes(R.drawable.v3_0_ic_share_launcher);
                                // Runs when the user picks a platform in the sheet, before the
                                // share parameters are sent.
                                shareParams.setShareListener(new ShareListener() {
                                            @Override
                                            public void onShare(Platform platform, Platform.ShareParams sp) {
                                                //分享任务上报，延迟3秒后上报
                                                new Thread(){
                                                    @Override
                                                    public void run() {
                                                        // The task report runs on its own thread after a
                                                        // 3-second sleep. If the sleep is interrupted, the
                                                        // catch block reports at once, so the report happens
                                                        // on both paths.
                                                        super.run();
                                                        try {
                                                            sleep(3000);
                                                            ReuseCoreApi.completeTasks(LoginFacade.getUserId2(),4,-1);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                            ReuseCoreApi.completeTasks(LoginFacade.getUserId2(),4,-1);
                                                        }
                                                    }
                                                }.start();
                                                // For Moments, both title and text become the tx
                                                // content, replacing the server title set above.
                                                if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                                    sp.setTitle(finalTxContent);
                                                    sp.setText(finalTxContent);
                                                } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                                                    sp.setUrl("");
                                                    sp.setText(finalWeiboContent + finalWeiboLink);
                                                }
                                            }
                                        });
                                ShareLauncher.show(context, shareParams);
                            } else {
                                ToastUtils.showCenterToast("暂不支持分享");
                            }
                        } else {
                            ToastUtils.showCenterToast("暂不支持分享");
                        }
                    }
                    // Handles a failed response carried in a BaseModel: it calls the base handling
                    // first, then hides loading and shows the not-supported toast.
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if(view != null){
                            view.hideShareLoading();
                        }
                        ToastUtils.showCenterToast("暂不支持分享");

                    }
                    // Handles an error from the request stream in the same way as onException:
                    // loading is hidden and the toast is shown.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(view != null){
                            view.hideShareLoading();
                        }
                        ToastUtils.showCenterToast("暂不支持分享");
                    }

                    // Hands the subscription's Disposable to the view, which gives the view a
                    // handle on the running request.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if(view != null) {
                            view.onShareSubscribe(d);
                        }
                    }
                });

    }

    /**
     * content, shareImg and url are the caller's fallback values. fromid 6 skips the network
     * entirely; any other fromid is passed to loadShareContent.
     */
    public static void shareContent(final Context context, final String content, final String shareImg, final String url, final int fromid, final ShareView view){
        final List<SharePlatformItem> platforms = new ArrayList<>();
        platforms.add(new SharePlatformItem("微信好友", SharePlatformIds.WECHAT, Wechat.NAME, null));
        platforms.add(new SharePlatformItem("朋友圈", SharePlatformIds.WECHAT_MOMENTS, WechatMoments.NAME, null));
        platforms.add(new SharePlatformItem("微博", SharePlatformIds.SINA_WEIBO, SinaWeibo.NAME, null));
        platforms.add(new SharePlatformItem("QQ", SharePlatformIds.QQ, QQ.NAME, null));
        // The fromid 6 path shows the sheet at once with the caller's values and the app name from
        // QbankApiManager as the title. No loading indicator is shown on this path.
        if(fromid == 6){
            ShareContent shareParams = new ShareContent();
            shareParams.setDescription(content);
            shareParams.setTitle(QbankApiManager.getInstance().getName());
            shareParams.setUrl(url);
            shareParams.setImageUrl(shareImg);
            shareParams.setPlatforms(platforms);
            shareParams.setIconRes(R.drawable.v3_0_ic_share_launcher);
            shareParams.setShareListener(new ShareListener() {
                        @Override
                        public void onShare(Platform platform, Platform.ShareParams sp) {
                            //分享任务上报
                            ReuseCoreApi.completeTasks(LoginFacade.getUserId2(),4,-1);
                            // On this path the task report happens immediately, with no 3-second
                            // delay as in shareApp.
                            if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                sp.setTitle(content);
                                sp.setText(content);
                            } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                                // For Weibo the URL is cleared and the caller's url is appended
                                // directly to the content text.
                                sp.setUrl("");
                                sp.setText(content + url);
                            }
                        }
                    });
            ShareLauncher.show(context, shareParams);
        }else{
            // The loading indicator appears only on this network path.
            if(view != null){
                view.showShareLoading();
            }
            OpenCourseRequests.loadShareContent(fromid, new BaseObserver<ShareContentEntity>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // With no view, the request is disposed as soon as it is subscribed, so this
                    // path shows no sheet when view is null.
                    if(view == null){
                        d.dispose();
                        return;
                    }
                    view.onShareSubscribe(d);
                }

                @Override
                protected void onSuccess(final ShareContentEntity contentEntity) {
                    // Each callback below returns early when view is null, before it touches the
                    // view or shows anything.
                    if(view == null){
                        return;
                    }
                    view.hideShareLoading();
                    if (contentEntity != null) {
                        String shareLink;
                        // fromid is never 6 here, because that case returned above, so only
                        // userOriLink decides. A value of 0 takes the server's txLink; any other
                        // value keeps the caller's url.
                        if (contentEntity.getUserOriLink() == 0&&fromid!=6) {
                            shareLink = contentEntity.getTxLink();
                        } else {
                            shareLink = url;
                        }
                        // The server image is used unless it is empty, in which case the caller's
                        // shareImg is used.
                        String shareImageUrl = contentEntity.getTxUrl();
                        if(!CommonUtils.isNotEmpty(shareImageUrl)){
                            shareImageUrl = shareImg;
                        }
                        // The description always comes from the caller's content, never from the
                        // server's tx content.
                        final String finalTxContent = content;
                        // Weibo uses the server's weibo link when it is present; otherwise it uses
                        // the shareLink chosen above.
                        final String finalWeiboLink = CommonUtils.isNotEmpty(contentEntity.getWeiboLink()) ? contentEntity.getWeiboLink() : shareLink;
                        final String finalWeiboContent = contentEntity.getWeiboContent();
                        ShareContent shareParams = new ShareContent();
                        shareParams.setDescription(finalTxContent);
                        shareParams.setTitle(QbankApiManager.getInstance().getName());
                        shareParams.setUrl(shareLink);
                        shareParams.setImageUrl(shareImageUrl);
                        shareParams.setIconRes(R.drawable.v3_0_ic_share_launcher);
                        shareParams.setPlatforms(platforms);
                        shareParams.setShareListener(new ShareListener() {
                                    @Override
                                    public void onShare(Platform platform, Platform.ShareParams sp) {
                                        //分享任务上报
                                        ReuseCoreApi.completeTasks(LoginFacade.getUserId2(),4,-1);
                                        if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                            sp.setTitle(finalTxContent);
                                            sp.setText(finalTxContent);
                                        } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                                            sp.setUrl("");
                                            sp.setText(finalWeiboContent + finalWeiboLink);
                                        }
                                    }
                                });
                        ShareLauncher.show(context, shareParams);
                    } else {
                        // A null entity falls back entirely to the caller's values. The listener
                        // here rewrites only Moments, so Weibo receives the parameters unchanged.
                        ShareContent shareParams = new ShareContent();
                        shareParams.setDescription(content);
                        shareParams.setTitle(QbankApiManager.getInstance().getName());
                        shareParams.setUrl(url);
                        shareParams.setImageUrl(shareImg);
                        shareParams.setPlatforms(platforms);
                        shareParams.setIconRes(R.drawable.v3_0_ic_share_launcher);
                        shareParams.setShareListener(new ShareListener() {
                                    @Override
                                    public void onShare(Platform platform, Platform.ShareParams sp) {
                                        //分享任务上报
                                        ReuseCoreApi.completeTasks(LoginFacade.getUserId2(),4,-1);
                                        if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                            sp.setTitle(content);
                                            sp.setText(content);
                                        }
                                    }
                                });
                        ShareLauncher.show(context, shareParams);
                    }
                }

                // An error still opens the sheet with the caller's values, the same fallback used
                // for a null entity.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if(view == null){
                        return;
                    }
                    view.hideShareLoading();
                    ShareContent shareParams = new ShareContent();
                    shareParams.setDescription(content);
                    shareParams.setTitle(QbankApiManager.getInstance().getName());
                    shareParams.setUrl(url);
                    shareParams.setImageUrl(shareImg);
                    shareParams.setPlatforms(platforms);
                    shareParams.setIconRes(R.drawable.v3_0_ic_share_launcher);
                    shareParams.setShareListener(new ShareListener() {
                                @Override
                                public void onShare(Platform platform, Platform.ShareParams sp) {
                                    //分享任务上报
                                    ReuseCoreApi.completeTasks(LoginFacade.getUserId2(),4,-1);
                                    if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                        sp.setTitle(content);
                                        sp.setText(content);
                                    }
                                }
                            });
                    ShareLauncher.show(context, shareParams);
                }

                // A failed response is treated like an error: loading is hidden and the fallback
                // sheet is shown with the caller's values.
                @Override
                protected void onException(BaseModel baseModel) {
                    super.onException(baseModel);
                    if(view == null){
                        return;
                    }
                    view.hideShareLoading();
                    ShareContent shareParams = new ShareContent();
                    shareParams.setDescription(content);
                    shareParams.setTitle(QbankApiManager.getInstance().getName());
                    shareParams.setUrl(url);
                    shareParams.setImageUrl(shareImg);
                    shareParams.setPlatforms(platforms);
                    shareParams.setIconRes(R.drawable.v3_0_ic_share_launcher);
                    shareParams.setShareListener(new ShareListener() {
                                @Override
                                public void onShare(Platform platform, Platform.ShareParams sp) {
                                    //分享任务上报
                                    ReuseCoreApi.completeTasks(LoginFacade.getUserId2(),4,-1);
                                    if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                        sp.setTitle(content);
                                        sp.setText(content);
                                    }
                                }
                            });
                    ShareLauncher.show(context, shareParams);
                }
            });
        }
    }
}
