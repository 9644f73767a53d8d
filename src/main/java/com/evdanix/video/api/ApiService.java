/*
 * Retrofit interface for the video module's form-encoded POST endpoints. Each returns an RxJava
 * Observable of BaseModle around the payload type. The static factories choose the base URL by key
 * through service(). Several factories share a key, and several endpoint methods post to the same
 * path.
 */
package com.evdanix.video.api;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.ConsultBean;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.ShareInfo;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.utils.SpUtils;
import com.evdanix.videotransfer.entity.DuiaSmallVideoBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 视频模块的接口。主机取自 VideoUtils.saveApiUrls 保存的地址(api_duia_url 等)，未保存时用课堂主接口的主机
 */
public interface ApiService {

    /**
     * Reads the URL saved under key through SpUtils, with "" as the default. For example, if
     * "api_config_url" was never saved, url is "" and the service is built for getKetangApiUrl().
     */
    static ApiService service(Context context, String key) {
        String url = SpUtils.getString(context.getApplicationContext(), key, "");
        return ServiceGenerator.getCustomService(TextUtils.isEmpty(url) ? ServerUrls.getKetangApiUrl() : url, ApiService.class);
    }

    /**
     * mainApi, getApi, getInstance and createService all use "api_duia_url" and return the same
     * kind of service.
     */
    static ApiService mainApi(Context context) {
        return service(context, "api_duia_url");
    }

    static ApiService getApi(Context context) {
        return service(context, "api_duia_url");
    }

    static ApiService getInstance(Context context) {
        return service(context, "api_duia_url");
    }

    static ApiService createService(Context context) {
        return service(context, "api_duia_url");
    }

    /**
     * altApi and createLegacyService both resolve "api_ruhang_url".
     */
    static ApiService altApi(Context context) {
        return service(context, "api_ruhang_url");
    }

    static ApiService createLegacyService(Context context) {
        return service(context, "api_ruhang_url");
    }

    /**
     * courseApi and shareApi both resolve "api_config_url".
     */
    static ApiService courseApi(Context context) {
        return service(context, "api_config_url");
    }

    static ApiService shareApi(Context context) {
        return service(context, "api_config_url");
    }

    /**
     * videoUrlApi is the only factory that uses "api_duia_video_url".
     */
    static ApiService videoUrlApi(Context context) {
        return service(context, "api_duia_video_url");
    }

    @FormUrlEncoded
    @POST("video/list")
    Observable<BaseModle<Video>> videoList(@Field("courseId") int courseId);

    @FormUrlEncoded
    @POST("video/courseList")
    Observable<BaseModle<Video>> courseVideoList(@Field("courseId") int courseId);

    /**
     * videoUrls and getVideoUrl post the same five fields to the same path. lectureId is a long,
     * while courseId is an int.
     */
    @FormUrlEncoded
    @POST("video/urls")
    Observable<BaseModle<List<VideoUrlBean>>> videoUrls(@Field("courseId") int courseId, @Field("lectureId") long lectureId, @Field("line") int line, @Field("type") int type, @Field("platform") int platform);

    @FormUrlEncoded
    @POST("video/urls")
    Observable<BaseModle<List<VideoUrlBean>>> getVideoUrl(@Field("courseId") int courseId, @Field("lectureId") long lectureId, @Field("line") int line, @Field("type") int type, @Field("platform") int platform);

    @FormUrlEncoded
    @POST("video/navigator")
    Observable<BaseModle<List<NavigatEntity>>> navigatorConfig(@Field("appType") int appType, @Field("skuId") int skuId);

    @FormUrlEncoded
    @POST("video/consultCount")
    Observable<BaseModle<ConsultBean>> consultCount(@Field("courseId") int courseId);

    /**
     * The raw BaseModle type leaves resInfo untyped, so the reply is read only for its state and
     * stateInfo.
     */
    @FormUrlEncoded
    @POST("video/commitConsult")
    Observable<BaseModle> commitConsult(@Field("courseId") int courseId);

    @FormUrlEncoded
    @POST("video/shareInfo")
    Observable<BaseModle<ShareInfo>> shareInfo(@Field("appType") int appType, @Field("type") int type);

    /**
     * Twelve form fields sent in one request. For a String field with a null value, Retrofit
     * leaves that field out of the form body.
     */
    @FormUrlEncoded
    @POST("video/complain")
    Observable<BaseModle> addComplain(@Field("appType") int appType, @Field("skuId") int skuId, @Field("courseId") int courseId, @Field("userId") int userId,
                                      @Field("flag") int flag, @Field("type") int type, @Field("content") String content, @Field("platform") int platform,
                                      @Field("phoneModel") String phoneModel, @Field("androidVersion") String androidVersion, @Field("memory") String memory, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("video/smallVideos")
    Observable<BaseModle<List<DuiaSmallVideoBean>>> getSmallVideoList(@Field("line") int line, @Field("type") int type, @Field("tag") String tag);

    /**
     * The fuller overload of uploadVideoHistory. It sends channel, livingStep, netType and
     * platform along with userId and records.
     */
    @FormUrlEncoded
    @POST("video/uploadHistory")
    Observable<BaseModle<Object>> uploadVideoHistory(@Field("userId") int userId, @Field("records") String records, @Field("channel") String channel,
                                                     @Field("livingStep") int livingStep, @Field("netType") String netType, @Field("platform") int platform);

    /**
     * Same path as the overload above, but only userId and records are sent.
     */
    @FormUrlEncoded
    @POST("video/uploadHistory")
    Observable<BaseModle<Object>> uploadVideoHistory(@Field("userId") int userId, @Field("records") String records);

    /**
     * This overload sends appType.
     */
    @FormUrlEncoded
    @POST("video/history")
    Observable<BaseModle<List<UploadBean>>> downloadVideoHistory(@Field("userId") int userId, @Field("updateTime") long updateTime, @Field("appType") int appType);

    /**
     * This overload sends a courseIds string and a type instead of appType.
     */
    @FormUrlEncoded
    @POST("video/history")
    Observable<BaseModle<List<UploadBean>>> downloadVideoHistory(@Field("courseIds") String courseIds, @Field("userId") int userId, @Field("updateTime") long updateTime, @Field("type") int type);
}
