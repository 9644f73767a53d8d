/*
 * Retrofit declaration of red-envelope activity calls. Each call POSTs to a path relative to the
 * base URL of the Retrofit instance that builds it and returns an RxJava Observable of a BaseModel
 * wrapper. The calls that send data send a sign string under the form field _v191217 and a long
 * timestamp under _t.
 */
package com.evdanix.integral.api;

import com.evdanix.integral.entity.ConversionEntity;
import com.evdanix.integral.entity.IntegralJumpConfigEntity;
import com.evdanix.integral.entity.RedActivityEntity;
import com.evdanix.integral.entity.RobEntity;
import com.evdanix.integral.entity.RobRobRecordEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RedEnvelopApi {
    @FormUrlEncoded
    @POST("activity")
     Observable<BaseModel<List<RedActivityEntity>>> getRedActivity(@Field("_v191217") String sign, @Field("_t") long time);
    @POST("activity/jumpConfig")
     Observable<BaseModel<List<IntegralJumpConfigEntity>>> getJumpConfig();
    @FormUrlEncoded
    @POST("conversion")
     Observable<BaseModel<ConversionEntity>> conversion(@Field("_v191217") String sign, @Field("_t") long time);
    @POST("integral")
     Observable<BaseModel<Integer>> integral();
    @FormUrlEncoded
    @POST("rob/robRecord")
     Observable<BaseModel<RobRobRecordEntity>> robRobRecord(@Field("_v191217") String sign, @Field("_t") long time);
    @FormUrlEncoded
    @POST("rob")
     Observable<BaseModel<RobEntity>> rob(@Field("_v191217") String sign, @Field("_t") long time);

}
