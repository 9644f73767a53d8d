/*
 * Retrofit interface of form-encoded POST endpoints for today's live courses, recent replays,
 * share content and subscription counts. Each call returns an RxJava Observable that wraps the
 * payload in a BaseModel envelope. findToday, getTodayLiveCourse, findRecent and
 * getRecentLiveCourse each have two overloads on the same path. The second overload only adds a
 * userId field, so callers choose it when a user is logged in.
 */
package com.evdanix.opencourse.api;

import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.opencourse.entity.ShareContentEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OpenCourseService {

    //查询直播课程有没有未登录
    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModel<List<OpenClassesEntity>>> findToday(@Field("skuId") int skuId, @Field("playType") int playType);
    /**
     * Same path as the overload above, with a userId field added.
     */
    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModel<List<OpenClassesEntity>>> findToday(@Field("skuId") int skuId, @Field("playType") int playType, @Field("userId") int userId);

    /**
     * A separate path that takes the same skuId and playType fields as findToday.
     */
    @FormUrlEncoded
    @POST("live/getTodayLiveCourse")
    Observable<BaseModel<List<OpenClassesEntity>>> getTodayLiveCourse(@Field("skuId") int skuId, @Field("playType") int playType);

    //查询直播课回放源未登录
    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<BaseModel<List<OpenClassesEntity>>> findRecent(@Field("skuId") int skuId, @Field("day") int day);

    /**
     * A separate path from findRecent that takes the same skuId and day fields.
     */
    @FormUrlEncoded
    @POST("live/getRecentLiveCourse")
    Observable<BaseModel<List<OpenClassesEntity>>> getRecentLiveCourse(@Field("skuId") int skuId, @Field("day") int day);

    //查询直播课回放源已登录
    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<BaseModel<List<OpenClassesEntity>>> findRecent(@Field("skuId") int skuId, @Field("day") int day, @Field("userId") int userId);

    /**
     * The logged-in form of getRecentLiveCourse; it only adds userId.
     */
    @FormUrlEncoded
    @POST("live/getRecentLiveCourse")
    Observable<BaseModel<List<OpenClassesEntity>>> getRecentLiveCourse(@Field("skuId") int skuId, @Field("day") int day, @Field("userId") int userId);

    //查询直播课程已登录
    @FormUrlEncoded
    @POST("live/getTodayLiveCourse")
    Observable<BaseModel<List<OpenClassesEntity>>> getTodayLiveCourse(@Field("skuId") int skuId, @Field("playType") int playType, @Field("userId") int userId);

    /**
     * OpenCourseRequests fills appType with the app version code, and shareTypeId selects which
     * share list the server returns.
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<BaseModel<ShareContentEntity>> getShareContent(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);


    //预约
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Observable<com.evdanix.tool_core.net.BaseModel<String>> getSubscribeNum(@Field("liveCourseId") long liveCourseId, @Field("type") int isSubscribe, @Field("userId") long userId);

}
