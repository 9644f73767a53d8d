/*
 * Retrofit service that declares mock exam requests as RxJava Observables of BaseModel results.
 * Relative paths resolve against the base url. Form posts send url-encoded fields,
 * getUserMockExamHistory sends a query string, and mockAiStatistic posts a ready-made JSON body.
 * That last path starts with a slash, so Retrofit resolves it from the host root instead of under
 * the base url's path.
 */
package com.evdanix.mock.api;

import com.evdanix.mock.entity.MockExamBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Mock exam endpoints (MockAppConfig's base url): class exam lists with the user's records, open mock
 * activities, sign-up, share unlocking, answer records, and the click statistic on the statistic host.
 */
public interface RestClassApi {

    @FormUrlEncoded
    @POST("openMock/getMockExaminations")
    Observable<BaseModel<MockExamBean>> getMockExaminations(@Field("classId") int classId, @Field("paperId") int paperId, @Field("skuId") int skuId);

    /**
     * The exam goes to the server as the field named id.
     */
    @FormUrlEncoded
    @POST("openMock/appointmentMockExam")
    Observable<BaseModel<String>> appointmentMockExam(@Field("userId") int userId, @Field("classId") int classId, @Field("id") int id);

    /**
     * The paperId argument is sent under the field name id.
     */
    @FormUrlEncoded
    @POST("openMock/getOpenMockExamById")
    Observable<BaseModel<OpenMockExamBean>> getOpenMockExamById(@Field("id") int paperId, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("openMock/getOpenMockExamList")
    Observable<BaseModel<List<OpenMockExamListBean>>> getOpenMockExamList(@Field("skuId") int skuId, @Field("classId") int classId, @Field("userId") int userId);

    /**
     * The only GET here, so the parameters travel in the url instead of a form body.
     */
    @GET("openMock/getUserMockExamHistory")
    Observable<BaseModel<MockExamBean>> getUserMockExamHistory(@Query("userId") int userId, @Query("skuId") int skuId, @Query("mockType") int mockType);

    @FormUrlEncoded
    @POST("openMock/isShare")
    Observable<BaseModel<Integer>> isShare(@Field("userId") int userId, @Field("paperId") int paperId);

    /**
     * The exam is sent as id together with the user and sku.
     */
    @FormUrlEncoded
    @POST("openMock/saveUserMockExam")
    Observable<BaseModel<String>> saveUserMockExam(@Field("userId") int userId, @Field("id") int id, @Field("skuId") int skuId);

    @FormUrlEncoded
    @POST("openMock/saveShareRecord")
    Observable<BaseModel<String>> saveShareRecord(@Field("userId") int userId, @Field("paperId") int paperId);

    /**
     * As getOpenMockExamById, the paperId argument is sent as id, with skuId added.
     */
    @FormUrlEncoded
    @POST("openMock/getOpenMockExam")
    Observable<BaseModel<OpenMockExamBean>> getOpenMockExam(@Field("id") int paperId, @Field("userId") int userId, @Field("skuId") int skuId);

    /**
     * The body must already be JSON text; these headers only label it, and Retrofit does not
     * convert it.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/track/v2/oclick")
    Observable<BaseModel<String>> mockAiStatistic(@Body RequestBody body);
}
