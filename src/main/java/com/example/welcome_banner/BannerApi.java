/*
 * Builds two Retrofit services once and keeps them in static fields. The page-statistics service
 * returns plain Calls. The banner service also has the RxJava2 adapter, so it can return
 * Observables. Each getter builds its own OkHttpClient on first use, with the same three
 * interceptors in the same order, and later calls return the cached instance. A build failure is
 * printed and swallowed, so a getter returns null until a build succeeds; callers such as
 * WelcomeBannerFragment enqueue the returned Calls themselves.
 */
package com.example.welcome_banner;

import android.content.Context;

import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.evdanix.tool_core.net.ApiHostInterceptor;
import com.example.ad_banner.ADBanner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BannerApi {
    /**
     * getBannerService sets bannerService and bannerRetrofit together and rebuilds both if either
     * is null.
     */
    public static BannerService bannerService;
    public static Retrofit bannerRetrofit;


    /**
     * getStatService fills this pair. statRetrofit gets no RxJava call adapter, so PageStatService
     * methods must return Call rather than Observable.
     */
    public static Retrofit statRetrofit;
    public static PageStatService statService;

    /**
     * 流量统计
     */
    public static PageStatService getStatService(Context context) {
        // Checking both fields matters when a build stops halfway, for example when the Retrofit
        // is built but create throws. That half-built pair is rebuilt on the next call instead of
        // being returned.
        if (statRetrofit == null || statService == null) {
            try {
                Gson gson = new GsonBuilder().create();
                // OkHttp runs application interceptors in the order they were added, so the
                // createInterceptor instance sees each request before RequestLogInspector and
                // ApiHostInterceptor do.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(createInterceptor())
                        .addInterceptor(new RequestLogInspector())
                        .addInterceptor(ApiHostInterceptor.INSTANCE)
                        .build();
                // Retrofit's baseUrl throws when the URL path does not end in "/". That lands in
                // the catch below and leaves statService null.
                statRetrofit = new Retrofit.Builder()
                        .baseUrl(ApiUrls.getStatBaseUrl(context))
                        .client(client)//设置OkHttpClient,如果不设置会提供一个默认的
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                statService = statRetrofit.create(PageStatService.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statService;
    }

    /**
     * 广告banner
     */
    public static BannerService getBannerService(Context context) {
        if (bannerRetrofit == null || bannerService == null) {
            try {
                Gson gson = new GsonBuilder().create();
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(createInterceptor())
                        .addInterceptor(new RequestLogInspector())
                        .addInterceptor(ApiHostInterceptor.INSTANCE)
                        .build();
                // The call adapter factory added here is what lets BannerService declare
                // Observable return types. Its Call methods work either way.
                bannerRetrofit = new Retrofit.Builder()
                        .baseUrl(ApiUrls.getBannerBaseUrl(context))
                        .client(client)//设置OkHttpClient,如果不设置会提供一个默认的
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                bannerService = bannerRetrofit.create(BannerService.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bannerService;
    }

    /**
     * These are form-encoded POST endpoints relative to the stat base URL. WelcomeBannerFragment
     * calls addPageNum with type 1 when the banner is shown and type 2 when it is tapped.
     */
    public interface PageStatService {

        /**
         * 流量统计
         *
         * @param startPageId 页面id
         * @param type        操作类型1.页面数2.点击数
         * @url /appMsg/addPageNum
         */
        @FormUrlEncoded
        @POST("appMsg/addPageNum")
        Call<BaseModle> addPageNum(@Field("startPageId") int startPageId, @Field("type") int type);
    }

    /**
     * 广告banner
     */
    public interface BannerService {

        @FormUrlEncoded
        @POST("appBanner/findBannerList")
        Observable<BaseModle<List<ADBanner>>> findBannerList(@Field("skuId") int skuId,
                                                      @Field("position") int position,
                                                      @Field("vip") int vip);

        @FormUrlEncoded
        @POST("appBanner/clickRecord")
        Observable<BaseModle<String>> recordBannerClick(@Field("id") long id);

        /**
         * 设置点击量
         *
         * @param id   广告id
         * @param type 操作类型
         */
        @FormUrlEncoded
        @POST("common/setClickCount")
        Call<BaseModle> setClickCount(@Field("id") int id, @Field("type") int type);

        /**
         * 获取闪屏对象
         *
         * @param appType 应用类型
         * @param skuId   项目id
         * @url /common/findAppStartPage
         */
        @FormUrlEncoded
        @POST("common/findAppStartPage")
        Call<BaseModle<WelcomeBanner>> findAppStartPage(@Field("appType") int appType, @Field("skuId") int skuId, @Field("vip") int vip);
    }

    /**
     * Builds a new map from KEY_* names to parameter names and hands it, with a fixed string, to
     * RequestInspector. Each client build gets its own instance.
     */
    public static RequestInspector createInterceptor() {
        HashMap<String,String> headMap = new HashMap<>();
        headMap.put("KEY_TOKEN", "signtoken");
        headMap.put("KEY_SIGN", "signature");
        headMap.put("KEY_PLATFORM", "platform");
        headMap.put("KEY_APP_VERSION", "appVersion");

        return new RequestInspector(headMap, "YOUR_SIGNATURE_SECRET");
    }

}
