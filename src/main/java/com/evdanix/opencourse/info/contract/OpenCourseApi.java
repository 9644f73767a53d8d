/*
 * Declares the Retrofit endpoints for open courses: both are form-encoded POSTs that return an
 * RxJava Observable wrapping the shared BaseModel envelope.
 */
package com.evdanix.opencourse.info.contract;

import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OpenCourseApi {

    /**
     * The payload is the subscriber count as text, which the presenter parses into a number.
     */
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Observable<BaseModel<String>> getSubscribeNum(@Field("liveCourseId") long liveCourseId, @Field("type") int type, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("live/getOpenInfo")
    Observable<BaseModel<OpenCourseInfoEntity>> getOpenClassInfo(@Field("liveId") long liveId, @Field("userId") long userId);
}
