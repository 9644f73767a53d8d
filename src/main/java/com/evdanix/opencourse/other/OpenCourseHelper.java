/*
 * Static helpers for open-course lists and sharing. Two sort methods put OpenClassesEntity items
 * into three buckets by getStates, sort each bucket by start date and then by time of day, and
 * join the buckets. groupByDate turns an ordered list into a flat list with a date header string
 * before each new day. shareCourse fetches share texts and links, then opens a share sheet with
 * four platforms and reports a task once a share starts.
 */
package com.evdanix.opencourse.other;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.frame.LoginFacade;
import com.evdanix.library.share.selfshare.ShareLauncher;
import com.evdanix.library.share.selfshare.ShareListener;
import com.evdanix.library.share.selfshare.ShareContent;
import com.evdanix.library.share.selfshare.SharePlatformIds;
import com.evdanix.library.share.selfshare.SharePlatformItem;
import com.evdanix.opencourse.R;
import com.evdanix.opencourse.api.OpenCourseRequests;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.ShareView;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.opencourse.entity.ShareContentEntity;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateFormatHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OpenCourseHelper {

    /**
     * Returns a new list; the input is read once and left unchanged.
     */
    public static List<Object> groupByDate(List<OpenClassesEntity> list) {
        // eachDateStr starts as null, so the first entity always gets a header.
        String dateStr,eachDateStr = null;
        List<Object> newList = new ArrayList<>();
        for (OpenClassesEntity openClassesEntity : list) {
            dateStr = DateFormatHelper.formatDate(openClassesEntity.getStartDate(),"MM月dd日");
            // A header is added only when the formatted day differs from the previous entity's, so
            // the input must already be ordered by date; for example, A and B on one day followed
            // by C on the next give [dayA, A, B, dayC, C].
            if(TextUtils.isEmpty(eachDateStr) || !eachDateStr.equals(dateStr)){
                eachDateStr = dateStr;
                newList.add(dateStr);
            }
            newList.add(openClassesEntity);
        }

        // An empty input gives an empty list; the result mixes String headers and entities, so
        // readers must check each element's type.
        return newList;
    }

    /**
     * Output order is the state 1 bucket, then state 0, then state 2; an entity with any other
     * state is not copied, so the result can be shorter than the input.
     */
    public static List<OpenClassesEntity> sortByStatePriority(List<OpenClassesEntity> list) {
        List<OpenClassesEntity> preList = new ArrayList<>(),livingList = new ArrayList<>(),finishedList = new ArrayList<>();
        for (OpenClassesEntity openClassesEntity : list) {
            switch (openClassesEntity.getStates()){
                case 0:
                    livingList.add(openClassesEntity);
                    break;
                case 1:
                    preList.add(openClassesEntity);
                    break;
                case 2:
                    finishedList.add(openClassesEntity);
                    break;
            }
        }

        // Ascending by start date, with ties broken by the time of day parsed from the start time
        // string.
        Comparator<OpenClassesEntity> realSortComparator = new Comparator<OpenClassesEntity>() {
            @Override
            public int compare(OpenClassesEntity o1, OpenClassesEntity o2) {
                if (o1.getStartDate() == o2.getStartDate()) {
                    // Integer.compare and Long.compare are only available from API 19, so older
                    // devices compare by subtraction or by the sign of the difference instead.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        int time1 = DateFormatHelper.parseTimeOfDay(o1.getStartTime());
                        int time2 = DateFormatHelper.parseTimeOfDay(o2.getStartTime());
                        return Integer.compare(time1, time2);
                    } else {
                        return DateFormatHelper.parseTimeOfDay(o1.getStartTime()) - DateFormatHelper.parseTimeOfDay(o2.getStartTime());
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        return Long.compare(o1.getStartDate(), o2.getStartDate());
                    } else {
                        // The long difference is reduced to 1 or -1 rather than cast to int,
                        // because a cast would drop the high bits and could flip the sign.
                        return o1.getStartDate() == o2.getStartDate() ? 0 : o1.getStartDate() - o2.getStartDate() > 0 ? 1 : -1;
                    }
                }
            }
        };

        // Buckets are sorted in place, and the returned list holds the caller's own entity objects
        // rather than copies.
        List<OpenClassesEntity> newList = new ArrayList<>();
        if(preList.size() > 0){
            Collections.sort(preList,realSortComparator);
            newList.addAll(preList);
        }

        if(livingList.size() > 0){
            Collections.sort(livingList,realSortComparator);
            newList.addAll(livingList);
        }

        if(finishedList.size() > 0){
            // The direction for the finished bucket is decided once from its first entity in input
            // order: if that entity started on the current server day, the bucket sorts ascending
            // like the others, otherwise newest first.
            OpenClassesEntity first = finishedList.get(0);
            boolean isToday = DateFormatHelper.isSameDay(first.getStartDate(),ServerTimeSync.getCurrentTimeMillis());
            // isToday is captured by the comparator, so every comparison in this sort uses the
            // same direction.
            Collections.sort(finishedList,new Comparator<OpenClassesEntity>() {
                @Override
                public int compare(OpenClassesEntity o1, OpenClassesEntity o2) {
                    if (o1.getStartDate() == o2.getStartDate()) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            // When isToday is false the operands are swapped, which reverses the
                            // time order: on the same date, 19:00 then comes before 10:00.
                            int time1 = DateFormatHelper.parseTimeOfDay(isToday?o1.getStartTime():o2.getStartTime());
                            int time2 = DateFormatHelper.parseTimeOfDay(isToday?o2.getStartTime():o1.getStartTime());
                            return Integer.compare(time1, time2);
                        } else {
                            return isToday?DateFormatHelper.parseTimeOfDay(o1.getStartTime()) - DateFormatHelper.parseTimeOfDay(o2.getStartTime()):DateFormatHelper.parseTimeOfDay(o2.getStartTime()) - DateFormatHelper.parseTimeOfDay(o1.getStartTime());
                        }
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            // The same swap reverses dates, so a later day comes first unless
                            // isToday.
                            return Long.compare(isToday?o1.getStartDate():o2.getStartDate(), isToday?o2.getStartDate():o1.getStartDate());
                        } else {
                            return o1.getStartDate() == o2.getStartDate() ? 0 : (isToday ? o1.getStartDate() - o2.getStartDate() : o2.getStartDate() - o1.getStartDate()) > 0 ? 1 : -1;
                        }
                    }
                }
            });
            newList.addAll(finishedList);
        }
        return newList;
    }

    /**
     * Same buckets and bucket order as sortByStatePriority, but every bucket, including the
     * finished one, is sorted ascending by date and time.
     */
    public static List<OpenClassesEntity> sortByStateAscending(List<OpenClassesEntity> list) {
        List<OpenClassesEntity> preList = new ArrayList<>(),livingList = new ArrayList<>(),finishedList = new ArrayList<>();
        for (OpenClassesEntity openClassesEntity : list) {
            switch (openClassesEntity.getStates()){
                case 0:
                    livingList.add(openClassesEntity);
                    break;
                case 1:
                    preList.add(openClassesEntity);
                    break;
                case 2:
                    finishedList.add(openClassesEntity);
                    break;
            }
        }

        Comparator<OpenClassesEntity> realSortComparator = new Comparator<OpenClassesEntity>() {
            @Override
            public int compare(OpenClassesEntity o1, OpenClassesEntity o2) {
                if (o1.getStartDate() == o2.getStartDate()) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        int time1 = DateFormatHelper.parseTimeOfDay(o1.getStartTime());
                        int time2 = DateFormatHelper.parseTimeOfDay(o2.getStartTime());
                        return Integer.compare(time1, time2);
                    } else {
                        return DateFormatHelper.parseTimeOfDay(o1.getStartTime()) - DateFormatHelper.parseTimeOfDay(o2.getStartTime());
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        return Long.compare(o1.getStartDate(), o2.getStartDate());
                    } else {
                        return o1.getStartDate() == o2.getStartDate() ? 0 : o1.getStartDate() - o2.getStartDate() > 0 ? 1 : -1;
                    }
                }
            }
        };

        List<OpenClassesEntity> newList = new ArrayList<>();
        if(preList.size() > 0){
            Collections.sort(preList,realSortComparator);
            newList.addAll(preList);
        }

        if(livingList.size() > 0){
            Collections.sort(livingList,realSortComparator);
            newList.addAll(livingList);
        }

        if(finishedList.size() > 0){
            Collections.sort(finishedList,realSortComparator);
            newList.addAll(finishedList);
        }
        return newList;
    }

    /**
     * Every outcome hides the view's spinner; failures and unusable content show the same "sharing
     * not supported" toast instead of a share sheet.
     */
    public static void shareCourse(Context activityContext,ShareView view) {
        if(view != null) {
            view.showShareLoading();
        }
        OpenCourseRequests.loadShareContent(8, new BaseObserver<ShareContentEntity>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.hideShareLoading();
                }
                ToastUtils.showCenterToast("暂不支持分享");
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                if (view != null) {
                    view.hideShareLoading();
                }
                ToastUtils.showCenterToast("暂不支持分享");
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // The Disposable is passed to the view through onShareSubscribe as soon as the
                // request starts.
                super.onSubscribe(d);
                if (view != null) {
                    view.onShareSubscribe(d);
                }
            }

            @Override
            protected void onSuccess(ShareContentEntity data) {
                if (view != null) {
                    view.hideShareLoading();
                }
                ShareContentEntity tempData = data;
                if (tempData != null) {
                    // The main link is the tx link only when getUserOriLink() returns 0; any other
                    // value leaves it empty, and the check below then shows the toast instead of
                    // sharing.
                    String oriLink = tempData.getUserOriLink() == 0 ? tempData.getTxLink() : "";
                    final String tempContent = tempData.getTxContent();
                    final String sinaContent = tempData.getWeiboContent();
                    // Weibo uses its own link when that link is valid and falls back to the main
                    // link otherwise.
                    String sinaUrl = CommonUtils.isValidString(tempData.getWeiboLink()) ? tempData.getWeiboLink() : oriLink;
                    if (CommonUtils.isValidString(oriLink)){
                        // Four platforms are offered in this order, each with a display label, a
                        // platform id and the ShareSDK platform name.
                        List<SharePlatformItem> shareList = new ArrayList<>();
                        shareList.add(new SharePlatformItem("微信好友", SharePlatformIds.WECHAT, Wechat.NAME,null));
                        shareList.add(new SharePlatformItem("朋友圈", SharePlatformIds.WECHAT_MOMENTS, WechatMoments.NAME,null));
                        shareList.add(new SharePlatformItem("微博", SharePlatformIds.SINA_WEIBO, SinaWeibo.NAME,null));
                        shareList.add(new SharePlatformItem("QQ", SharePlatformIds.QQ, QQ.NAME,null));

                        Context c = activityContext;
                        final String finalSinaUrl = sinaUrl;
                        ShareContent entity = new ShareContent();
                        entity.setTitle(tempData.getTxTitle());
                        entity.setDescription(tempContent);
                        entity.setImageUrl(tempData.getTxUrl());
                        entity.setUrl(oriLink);
                        entity.setPlatforms(shareList);
                        entity.setIconRes(R.drawable.oci_v3_0_ic_share_launcher);
                        entity.setShareListener(new ShareListener() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams sp) {
                                // 分享三秒后上报分享任务完成
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        // The delay runs on a new thread so that onShare returns
                                        // at once; if the sleep is interrupted, the task is still
                                        // reported, only sooner.
                                        try {
                                            Thread.sleep(3000);
                                            ReuseCoreApi.completeTasks(LoginFacade.getUserId2(), 4, -1);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            ReuseCoreApi.completeTasks(LoginFacade.getUserId2(), 4, -1);
                                        }
                                    }

                                }.start();
                                // Moments gets the tx content as both title and text, and Weibo
                                // gets an empty URL with its content and link joined into the
                                // text; other platforms are not adjusted here.
                                if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                    sp.setTitle(tempContent);
                                    sp.setText(tempContent);
                                } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                                    sp.setUrl("");
                                    sp.setText(sinaContent + finalSinaUrl);
                                }

                            }
                        });
                        ShareLauncher.show(c,entity);
                    }else{
                        ToastUtils.showCenterToast("暂不支持分享");
                    }
                } else {
                    ToastUtils.showCenterToast("暂不支持分享");
                }
            }
        });
    }
}
