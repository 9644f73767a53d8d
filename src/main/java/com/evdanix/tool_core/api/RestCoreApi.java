/*
 * Declares Retrofit requests: one streamed file download by full url, and POST calls whose answers
 * arrive as RxJava Observables of BaseModel. Parameters travel as form fields. completeTask's path
 * starts with a slash, so Retrofit resolves it against the host root of its service's base url,
 * while the other paths are relative to the base url.
 */
package com.evdanix.tool_core.api;

import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The requests tool_core makes itself (see ReuseCoreApi).
 */
public interface RestCoreApi {

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    @POST("common/getSystemTime")
    Observable<BaseModel<TimestampEntity>> getSystemTime();

    /**
     * On the integral host: marks the user's task taskId done; changeId names what was done
     * where the task needs it.
     */
    @FormUrlEncoded
    @POST("/integral/completeTask")
    Observable<BaseModel<String>> completeTask(@Field("uid") long uid, @Field("taskId") int taskId, @Field("changeId") int changeId);

    @FormUrlEncoded
    @POST("live/getRedCopywriting")
    Observable<BaseModel<ArrayList<String>>> getLivePlayRedCopywritings(@Field("appType") int appType);

    @FormUrlEncoded
    @POST("audio/getAudioUrl")
    Observable<BaseModel<AudioUrlInfoEntity>> getAudioUrl(@Field("audioId") int audioId);

    @FormUrlEncoded
    @POST("live/getLiveCourseById")
    Observable<BaseModel<OpenClassesEntity>> getLivingDateById(@Field("liveCourseId") long liveCourseId);

    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    Observable<BaseModel<List<BannerEntity>>> getBanner(@Field("appType") int appType, @Field("skuId") int skuId,
                                                        @Field("position") long position, @Field("vip") int vip);
}
