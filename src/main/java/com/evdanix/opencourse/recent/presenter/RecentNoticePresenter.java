/*
 * Coordinates the recent-notice screen and its RecentView: loadNotices delegates to the model and
 * turns its callbacks into view calls, while loadOpenClasses fetches today's classes directly.
 * updateSubscription subscribes or unsubscribes one entity and writes the new count and state back
 * into that same object, which the adapter later renders. showLivingRedPacket shows the cached
 * red-packet copy when it is present and otherwise fetches it first. Most callbacks check that the
 * view is non-null before using it, but the loadNotices callbacks do not.
 */
package com.evdanix.opencourse.recent.presenter;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.opencourse.api.OpenCourseRequests;
import com.evdanix.opencourse.api.OpenCourseService;
import com.evdanix.opencourse.recent.contract.CallbackRegistrar;
import com.evdanix.opencourse.recent.contract.RecentView;
import com.evdanix.opencourse.recent.model.RecentNoticeModelImpl;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.callback.RequestCallback;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class RecentNoticePresenter  {

    private RecentView view;
    /**
     * Always a RecentNoticeModelImpl, created in the constructor.
     */
    private CallbackRegistrar model;

    public RecentNoticePresenter(RecentView view) {
        this.view = view;
        model = new RecentNoticeModelImpl();
    }

    public void loadNotices() {
        // The refresh is marked complete when the request returns.
        model.attachCallbacks(new MVPModelCallbacks() {
            @Override
            public void onError(Throwable e) {
                // Both kinds of failure end the refresh and then call showLoading.
                view.onRefreshComplete();
                view.showLoading();
            }

            @Override
            public void onException(BaseModel baseModel) {
                view.onRefreshComplete();
                view.showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                view.onRefreshComplete();
                // Data may be null when the SKU id is 0 or the reply is empty, and it is passed on
                // through an unchecked cast.
                view.showEmpty();
                view.showRecentLives((List<Object>) data);
            }
        });
    }

    /**
     * 加载开课列表
     */
    public void loadOpenClasses() {
        // The SKU id is narrowed to int once and reused for every request variant.
        int skuId = (int) SkuFacade.getSkuId2(ApplicationsHelper.getContext());
        // With a SKU id of 0 no request is made and the view is not called.
        if (skuId != 0) {
            BaseObserver<List<OpenClassesEntity>> observer = new BaseObserver<List<OpenClassesEntity>>() {
                // Failures get only the BaseObserver handling; the view is not told.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                protected void onException(BaseModel baseModel) {
                    super.onException(baseModel);
                }

                @Override
                protected void onSuccess(List<OpenClassesEntity> lives) {
                    // An empty or null list is not forwarded, so the view keeps whatever classes
                    // it already shows.
                    if (lives != null && lives.size() > 0 && view != null) {
                        view.showOpenClasses(lives);
                    }
                }
            };
            // Uses the same version-code and login split as the model, with the constant 1 as the
            // second argument.
            if (AppInfoFacade.getVersionCode() == 1) {
                if (LoginFacade.isLogin2()) {
                    ServiceGenerator.getService(OpenCourseService.class)
                            .getTodayLiveCourse(skuId, 1, (int) LoginFacade.getUserId2())
                            .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                            .subscribe(observer);
                } else {
                    ServiceGenerator.getService(OpenCourseService.class)
                            .getTodayLiveCourse(skuId, 1)
                            .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                            .subscribe(observer);
                }
            } else {
                if (LoginFacade.isLogin2()) {
                    ServiceGenerator.getService(OpenCourseService.class)
                            .findToday(skuId, 1, (int) LoginFacade.getUserId2())
                            .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                            .subscribe(observer);
                } else {
                    ServiceGenerator.getService(OpenCourseService.class)
                            .findToday(skuId, 1)
                            .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                            .subscribe(observer);
                }
            }
        }
    }

    /**
     * A type of 0 subscribes and any other value cancels, as both the action text and the new
     * state follow this test.
     */
    public void updateSubscription(final OpenClassesEntity entity, final int type) {
        if (view != null) {
            view.showShareLoading();
        }
        // Stamps the current SKU id on the entity before the request goes out.
        entity.setSkuId(SkuFacade.getSkuId2(ApplicationsHelper.getContext()));
        OpenCourseRequests.loadSubscribeNum(entity.getId(), type, new RequestCallback<String>() {
            // Computed once when the callback is created and reused for both the success and
            // failure toasts.
            String actionText = type == 0 ? "预约" : "取消预约";

            @Override
            public void successCallBack(String subscribeCount, int status, boolean isVip) {
                if (view != null) {
                    view.hideShareLoading();
                    // Fallback count used only when the reply cannot be parsed. The local count
                    // plus one when subscribing, minus one when cancelling.
                    int subscribeNum = entity.getSubscribeNum();
                    if (type == 0) {
                        subscribeNum = subscribeNum + 1;
                    } else {
                        subscribeNum = subscribeNum - 1;
                    }
                    try {
                        // The server's count wins when it parses; with a local count of 10 and
                        // type 0, a reply of "12" stores 12, while "abc" or null stores 11.
                        subscribeNum = Integer.valueOf(subscribeCount);
                    } catch (Exception e) {
                        Log.e("LG", "公开课预约接口返回的预约人数类型转换异常" + subscribeCount);
                    }
                    entity.setSubscribeNum(subscribeNum);
                    // State 1 after subscribing and 0 after cancelling, matching the icon test in
                    // the adapter's subscribe binding.
                    entity.setState(type == 0 ? 1 : 0);
                    view.onSubscribeChanged(subscribeNum);
                    ToastUtils.showToastText(actionText + "成功");
                }
            }

            @Override
            public void noDataCallBack(int status, boolean isVip) {
                if (view != null) {
                    view.hideShareLoading();
                    // The no-data and no-network cases both show the same failure toast and leave
                    // the entity unchanged.
                    ToastUtils.showToastText(actionText + "失败");
                }
            }

            @Override
            public void noNetCallBack(int status, boolean isVip) {
                if (view != null) {
                    view.hideShareLoading();
                    ToastUtils.showToastText(actionText + "失败");
                }
            }
        });
    }


    public void showLivingRedPacket() {
        // A non-empty cached copy list is shown directly, with no request and no loading
        // indicator.
        if (CommonUtils.isNotEmptyList(ReuseCoreApi.livePlayRedCopywritings)) {
            if (view != null) {
                view.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            }
        } else {
            if (view != null) {
                view.showShareLoading();
            }
            // The fetched list goes to the dialog as is; on either kind of failure the dialog is
            // still opened with null.
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> data) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(null);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(null);
                    }
                }
            });
        }
    }

}
