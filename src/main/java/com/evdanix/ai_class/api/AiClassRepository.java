/*
 * Issues network requests through AiClassApi services obtained from ServiceGenerator, relays each
 * outcome to an MVPModelCallbacks, and reads banner lists from a URL cache without touching the
 * network. Most requests compose RxSchedulers.compose() and subscribe a BaseObserver whose
 * overrides call the super version first and then forward to the caller. The WeChat push runs in
 * two steps: requestWeChatPush fetches an access token, and only a valid token leads to
 * sendPushTemplate, which posts the template. preloadBanners and loadBannerAd build the cache key
 * from identical parameters, so a load looks up the same key an earlier preload used.
 */
package com.evdanix.ai_class.api;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.OpenWeChatPushTemplateResult;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.PushTemplate;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.utils.AiMockStatistic;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.RollCardInfoEntity;
import com.evdanix.module_frame.ai_class.SchoolInfoBean;
import com.evdanix.tool_core.callback.BannerAdCallBack;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.helper.UrlCacheHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds no state; every method is static, and each network call starts its own subscription that
 * the caller can only track when a CompositeDisposable is passed in.
 */
public class AiClassRepository {
    /**
     * 给微信推送数据
     */
    @SuppressLint("CheckResult")
    private static void sendPushTemplate(String token,
                                         PushTemplate template,
                                         MVPModelCallbacks<OpenWeChatPushTemplateResult> modelCallbacks,
                                         @Nullable CompositeDisposable compositeSubscription) {
        // Subscribes with plain lambdas instead of a BaseObserver, so no BaseObserver handling
        // runs for this request; results and throwables go straight to modelCallbacks. Work runs
        // on the io scheduler and results arrive on the Android main thread. The completion action
        // is empty because the single result already went to onSuccess.
        ServiceGenerator.getWeChatApiService(AiClassApi.class)
                .subscribeWeChatPushTemplate(token, template)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        result -> modelCallbacks.onSuccess(result),
                        throwable -> modelCallbacks.onError(throwable),
                        () -> {

                        },
                        disposable -> {
                            // With a null composite the request is not registered anywhere, so the
                            // caller cannot cancel the push once it has started.
                            if (compositeSubscription != null) {
                                compositeSubscription.add(disposable);
                            }
                        });
    }

    /**
     * Takes a raw MVPModelCallbacks. The success value handed to it is a SchoolInfoBean built from
     * the RollCardInfoEntity, not the entity itself. All three outcomes are forwarded, so
     * modelCallbacks must be non-null.
     */
    public static void getRollCardInfo(MVPModelCallbacks modelCallbacks) {
        ServiceGenerator.getService(AiClassApi.class)
                .getStudentInfo(LoginFacade.getUserId2())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<RollCardInfoEntity>() {
                    @Override
                    protected void onSuccess(RollCardInfoEntity result) {
                        // The shared AiClassFrameHelper state is updated before the caller is
                        // notified, so code running inside onSuccess already sees the new
                        // roll-card data.
                        AiClassFrameHelper.getInstance().updateUseByRollCardInfo(result);
                        modelCallbacks.onSuccess(new SchoolInfoBean(result));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        modelCallbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        modelCallbacks.onException(baseModel);
                    }
                });
    }

    /**
     * callbacks may be null, which makes this usable as a fire-and-forget upload. Every forward is
     * guarded, and the request body is built by AiMockStatistic from the entity.
     */
    public static void uploadMockStatistic(AIMockStatisticRequestEntity entity, MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getAIService(AiClassApi.class)
                .mockAiStatistic(AiMockStatistic.buildRequestBody(entity))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callbacks != null) {
                            callbacks.onException(baseModel);
                        }
                    }

                    @Override
                    protected void onSuccess(String result) {
                        if (callbacks != null) {
                            callbacks.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callbacks != null) {
                            callbacks.onError(e);
                        }
                    }
                });
    }

    /**
     * The caller hears only about a successful, non-null result. Errors and exceptions go to the
     * BaseObserver super methods alone, so modelCallbacks never learns of a failure. The onError,
     * onException and onSubscribe overrides add nothing beyond super.
     */
    public static void getFeedback(MVPModelCallbacks<FeedbackBean> modelCallbacks) {
        ServiceGenerator.getService(AiClassApi.class)
                .getServiceFeedback(LoginFacade.getUserId2())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<FeedbackBean>() {
                    @Override
                    protected void onSuccess(FeedbackBean result) {
                        // A null result is dropped silently; the caller gets no callback in that
                        // case.
                        if (result != null) {
                            if (modelCallbacks != null) {
                                modelCallbacks.onSuccess(result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * 微信推送模板
     */
    public static void requestWeChatPush(PushTemplate pushTemplate,
                                         MVPModelCallbacks<OpenWeChatPushTemplateResult> modelCallbacks,
                                         @Nullable CompositeDisposable compositeSubscription) {
        // First step of the push. The token request goes through the always-release service and is
        // keyed by the app version code. Adding its disposable here, and the second request's
        // disposable in sendPushTemplate, lets one CompositeDisposable cancel either stage.
        ServiceGenerator.getAlwaysReleaseService(AiClassApi.class)
                .getWeChatAccessToken(AppInfoFacade.getVersionCode())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (compositeSubscription != null) {
                            compositeSubscription.add(d);
                        }
                    }

                    @Override
                    protected void onSuccess(String token) {
                        // An invalid token ends the chain with onException(null), so
                        // implementations of onException must accept a null BaseModel.
                        if (CommonUtils.isValidString(token)) {
                            sendPushTemplate(token, pushTemplate, modelCallbacks, compositeSubscription);
                        } else {
                            modelCallbacks.onException(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        modelCallbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        modelCallbacks.onException(baseModel);
                    }
                });
    }

    /**
     * 预加载
     */
    public static void preloadBanners(long skuId, int position) {
        // The parameters here must stay identical to those in loadBannerAd, including vip "2" for
        // VIP users and "1" otherwise. VIP status is read at call time, so a status change between
        // preload and load yields a different key and the load reports no data.
        String urlString = ServerUrls.getKetangApiBaseUrl() + "appBanner/findBannerList";
        Map<String, String> params = new HashMap<>();
        params.put("appType", String.valueOf(AppInfoFacade.getVersionCode()));
        params.put("skuId", String.valueOf(skuId));
        params.put("position", position + "");
        params.put("vip", LoginFacade.isVip2() ? "2" : "1");
        String urlCache = UrlCacheHelper.buildCacheUrl(urlString, params);
        UrlCacheHelper.preload(urlCache, null);
    }

    /**
     * 从缓存加载横幅
     */
    public static boolean loadBannerAd(long skuId, int position, BannerAdCallBack callback) {
        // Reads the cache only and never hits the network. Returns true only when a non-empty
        // banner list was parsed. A missing entry, a null or empty resInfo, or a parse failure all
        // call noDataAdCallBack and return false. callback must be non-null.
        String urlString = ServerUrls.getKetangApiBaseUrl() + "appBanner/findBannerList";
        Map<String, String> params = new HashMap<>();
        params.put("appType", String.valueOf(AppInfoFacade.getVersionCode()));
        params.put("skuId", String.valueOf(skuId));
        params.put("position", position + "");
        params.put("vip", LoginFacade.isVip2() ? "2" : "1");
        String urlCache = UrlCacheHelper.buildCacheUrl(urlString, params);
        // A null value means the key was never cached. The network is not queried as a fallback.
        String bannerCacheJson = UrlCacheHelper.getCache(urlCache);

        if (bannerCacheJson == null) {
            callback.noDataAdCallBack(skuId);
            return false;
        } else {
            try {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson
                // builds BannerEntity objects inside the list rather than untyped maps. If
                // fromJson yields null, getResInfo throws and the catch below handles it.
                BaseModel<List<BannerEntity>> model = gson.fromJson(bannerCacheJson, new TypeToken<BaseModel<List<BannerEntity>>>() {
                }.getType());
                List<BannerEntity> bannerList = model.getResInfo();
                if (bannerList != null && bannerList.size() > 0) {
                    callback.successAdCallBack(skuId, bannerList);
                    return true;
                } else {
                    callback.noDataAdCallBack(skuId);
                    return false;

                }
            } catch (Exception e) {
                // Catching Exception covers malformed JSON, JSON of the wrong shape and a null
                // model alike. Each ends the same way as a cache miss.
                callback.noDataAdCallBack(skuId);
                return false;
            }
        }
    }

    /**
     * 查看学员是否下过账单分期的订单
     */
    public static void checkInstallmentOrder(String account,
                                             MVPModelCallbacks<String> modelCallbacks) {
        // Success reaches the caller only for a valid string other than "0". For example, "3"
        // calls onSuccess("3"), while "0" shows a centered toast and leaves modelCallbacks
        // uncalled. Errors and exceptions are forwarded without a null check.
        ServiceGenerator.getService(AiClassApi.class)
                .getPayInfo(account)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (CommonUtils.isValidString(result)
                                && !"0".equals(result)) {
                            modelCallbacks.onSuccess(result);
                        } else {
                            ToastUtils.showCenterToast("没有带分期支付订单");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        modelCallbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        modelCallbacks.onException(baseModel);
                    }
                });
    }

    //获取加钱路由参数
    public static void getProUpParam(MVPModelCallbacks<ProUpParamBean> callbacks) {
        // All three outcomes are forwarded without null checks, so callbacks must be non-null. The
        // user id comes from LoginFacade at call time.
        ServiceGenerator.getService(AiClassApi.class)
                .getProUpParam(LoginFacade.getUserId2())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ProUpParamBean>() {
                    @Override
                    protected void onSuccess(ProUpParamBean result) {
                        callbacks.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * 提交服务评价
     */
    public static void submitRecord(int teacherId, int studentId, int rating, String content) {
        // Fire-and-forget: the Boolean result is ignored, and failures reach only the BaseObserver
        // super methods. The caller cannot learn whether the evaluation was saved.
        ServiceGenerator.getService(AiClassApi.class)
                .saveServiceEvaluate(LoginFacade.getUserId2(), teacherId, studentId, rating, content)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean result) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    public static void getMengKeLiveInfo(long skuId,
                                         String masterIds,
                                         MVPModelCallbacks<MengKeLiveInfo> callbacks) {
        // masterIds is passed to the service exactly as given. Success, error and exception are
        // all forwarded without guards, so callbacks must be non-null.
        ServiceGenerator.getService(AiClassApi.class)
                .getMengKeLiveInfo(skuId, masterIds)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<MengKeLiveInfo>() {
                    @Override
                    protected void onSuccess(MengKeLiveInfo result) {
                        callbacks.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }


}
