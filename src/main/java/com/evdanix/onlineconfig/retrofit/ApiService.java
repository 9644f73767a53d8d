/*
 * Declares the back-end calls as a Retrofit interface whose proxies come from ApiClient.
 * getParamList returns a Call for callback use, for example through BaseCallback, while the other
 * calls return RxJava Observables.
 */
package com.evdanix.onlineconfig.retrofit;

import com.evdanix.onlineconfig.bean.OnlineInternalBean;
import com.evdanix.onlineconfig.bean.ParamListBean;
import com.evdanix.onlineconfig.bean.Timestamp;
import com.evdanix.onlineconfig.bean.VersionBean;

import java.util.List;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 *
 * Api 风格类
 */

public interface ApiService {
    /**
     * Relative paths resolve against the base URL of whichever ApiClient client created the proxy,
     * so the same method reaches a different host per client.
     */
    @GET("appBack/getParamList")
    Call<BaseModle<List<ParamListBean>>> getParamList(
            @Query("appType") int appType,
            @Query("platform") int platform,
            @Query("time") long time);

    @GET("appBack/getVersion")
    Observable<BaseModle<VersionBean>> getVersion(@Query("appType") int appType,
                                                                  @Query("platform") int platform);
    @GET("appInternal/getAppInternalInfo")
    Observable<BaseModle<OnlineInternalBean>> getAppInternalInfo(@Query("appType") int appType,
                                                                             @Query("platform") int platform);

    @GET("appInternal/updateAppInternalNum")
    Observable<BaseModle<Integer>> updateAppInternalNum(@Query("id") Integer id,
                                                                    @Query("platform") int platform,
                                                                    @Query("signtoken") String token,
                                                                    @Query("appVersion") String version);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Header("RANGE") String start, @Url String url);

    /**
     * POST with no request body; the response maps straight to Timestamp and is not wrapped in
     * BaseModle.
     */
    @POST("duiaApp/getTimestamp")
    Observable<Timestamp> getTimestamp();


}
