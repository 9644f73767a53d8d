package com.evdanix.openlive.api;

import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Form-encoded POST endpoints. The three list queries return Observable streams for BaseModelObserver,
 * where a BaseModle state of 0 means success. getSubscribeNum returns a plain Call, which
 * LiveUtils enqueues without reading the reply.
 */
public interface LiveApiService {

    /**
     * 今日直播
     */
    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModle<List<OpenLive>>> findTodayLives(@Field("skuId") int skuId, @Field("playType") int playType, @Field("userId") long userId);

    /**
     * 近期直播
     */
    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<BaseModle<List<OpenLive>>> findRecentLives(@Field("skuId") int skuId, @Field("day") int day, @Field("userId") long userId);

    /**
     * 回放直播
     */
    @FormUrlEncoded
    @POST("live/findLivePlayBack")
    Observable<BaseModle<List<OpenLive>>> findLivePlayBack(@Field("skuId") int skuId, @Field("page") int page);


    /**
     * 预约或取消预约
     *
     * @param liveCourseId
     * @param type         0 预约，1 取消预约
     */
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Call<BaseModle<Integer>> getSubscribeNum(@Field("liveCourseId") int liveCourseId, @Field("type") int type, @Field("userId") long userId);
}
