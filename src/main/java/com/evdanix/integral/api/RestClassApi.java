/*
 * Retrofit declaration of points, commodity, task, share and wallet verification-code calls. Each
 * returns an RxJava Observable of a BaseModel wrapper. Form fields are named by their @Field
 * annotations, not by the Java parameter names. IntegralModel builds this interface from several
 * ServiceGenerator services, so the same declaration is used against different base URLs.
 */
package com.evdanix.integral.api;

import com.evdanix.integral.entity.CommodityInfoEntity;
import com.evdanix.integral.entity.CompleteTaskEntity;
import com.evdanix.integral.entity.CouponInfoEntity;
import com.evdanix.integral.entity.IntegraCommdityEntity;
import com.evdanix.integral.entity.IntegraVipSkuEntity;
import com.evdanix.integral.entity.IntegralBuyExecuteEntity;
import com.evdanix.integral.entity.IntegralExecuteByNowEntity;
import com.evdanix.integral.entity.IntegralHotBooksEntity;
import com.evdanix.integral.entity.IntegralKnowledgeExecuteEntity;
import com.evdanix.integral.entity.IntegralVerCodeEntity;
import com.evdanix.integral.entity.SkuGroupEntity;
import com.evdanix.integral.entity.UserIntegralEntity;
import com.evdanix.integral.entity.UserIntegralInfoEntity;
import com.evdanix.integral.entity.UserSignShareEntity;
import com.evdanix.integral.entity.UserTaskEntity;
import com.evdanix.opencourse.entity.ShareContentEntity;
import com.evdanix.tool_core.entity.SingleSkuInfoEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RestClassApi {
    @FormUrlEncoded
    @POST("integral/getUserIntegral")
    Observable<BaseModel<UserIntegralEntity>> getUserIntegral(@Field("uid") int uid);
    /**
     * Two overloads share this path. The one-argument form below sends only type and leaves out
     * commodityId.
     */
    @FormUrlEncoded
    @POST("commodity/getSkuList")
     Observable<BaseModel<List<SkuGroupEntity>>> getSkuList(@Field("type") int type, @Field("commodityId") int commodityId);
    @FormUrlEncoded
    @POST("commodity/getSkuList")
     Observable<BaseModel<List<SkuGroupEntity>>> getSkuList(@Field("type") int type);

    /**
     * A path that starts with a slash is resolved by Retrofit from the host root, which drops any
     * path segment in the base URL. The other slash-prefixed paths in this interface work the same
     * way.
     */
    @FormUrlEncoded
    @POST("/commodity/commodityExchange")
    Observable<BaseModel<IntegraCommdityEntity>> commodityExchange(
            @Field("userId") long userId,
            @Field("commodityId") long commodityId,
            @Field("skuId") int skuId,
            @Field("getType") int getType,
            @Field("getTypeValue") int getTypeValue);
    @FormUrlEncoded
    @POST("commodity/getCommodityList")
    Observable<BaseModel<IntegralKnowledgeExecuteEntity>> getIntegralKnowledge(@Field("skuId") int skuId);
    @FormUrlEncoded
    @POST("commodity/getCommodityInfoList")
    Observable<BaseModel<List<IntegralHotBooksEntity>>> getIntegralHotBooks(@Field("skuId") int skuId,@Field("collegeId") int collegeId,@Field("lastId") int lastId);
    @POST("rushtobuy/getLimitBuyExecuteList")
    Observable<BaseModel<List<IntegralBuyExecuteEntity>>> getLimitBuyExecuteList();
    @FormUrlEncoded
    @POST("integral/getUserTaskList")
    Observable<BaseModel<List<UserTaskEntity>>> getUserTaskList(@Field("uid") int uid, @Field("version") int version);
    @FormUrlEncoded
    @POST("commodity/couponStatus")
     Observable<BaseModel<CouponInfoEntity>> getCouponInfo(@Field("userId") long userId, @Field("openTime") long openTime);

    @FormUrlEncoded
    @POST("common/basicInformation")
    Observable<BaseModel<List<SingleSkuInfoEntity>>> getSkuInfo(@Field("menuId") int menuId);
    @FormUrlEncoded
    @POST("commodity/getCommodityById")
    Observable<BaseModel<CommodityInfoEntity>> getCommodityById(@Field("commodityId") int commodityId);
    @FormUrlEncoded
    @POST("integral/getUserIntegralInfoList")
    Observable<BaseModel<List<UserIntegralInfoEntity>>> getUserIntegralInfoList(@Field("uid") int uid,@Field("lastId") long lastId,@Field("type") int type);

    @FormUrlEncoded
    @POST("integral/receiveTasks")
    Observable<BaseModel<Object>> receiveTasks(@Field("uid") int uid,@Field("taskId") int taskId);
    @FormUrlEncoded
    @POST("integral/getUserSignShare")
    Observable<BaseModel<UserSignShareEntity>> getUserSignShare(@Field("uid") int uid);
    @POST("/integral/getShareTaskIntegral")
    Observable<BaseModel<Integer>> getShareTaskIntegral();
    /**
     * The Java parameter shareTaskId is sent under the form name shareTypeId.
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<BaseModel<ShareContentEntity>> getShareContent(@Field("appType") int appType, @Field("shareTypeId") int shareTaskId);
    @FormUrlEncoded
    @POST("/commodity/getVipBySkuAndTime")
    Observable<BaseModel<IntegraVipSkuEntity>> getVipBySkuAndTime(@Field("skuId") int skuId, @Field("time") int time);
    @POST("/rushtobuy/getLimitBuyExecuteByNow")
    Observable<BaseModel<IntegralExecuteByNowEntity>> getLimitBuyExecuteByNow();

    @POST("/integral/getRegisteredIntegral")
    Observable<BaseModel<String>> getRegisteredIntegral();

    /**
     * Takes uid as a long, unlike the int uid in the other task calls.
     * IntegralModel.checkCompleteTask2 passes it through unchanged.
     */
    @FormUrlEncoded
    @POST("/integral/checkCompleteTask")
    Observable<BaseModel<CompleteTaskEntity>> checkCompleteTask(@Field("uid") long uid, @Field("taskId") int taskId);

    /**
     * IntegralModel.sendVerifyCode calls this after serializing its request to JSON and passing it
     * through SM2Util.encrypt. It sends the result as the sign field, with the current time in
     * milliseconds as _t.
     */
    @FormUrlEncoded
    @POST("/app/user/wallet/send-code")
    Observable<BaseModel<IntegralVerCodeEntity>> sendCode(@Field("_v191217") String sign, @Field("_t") long time);
    /**
     * IntegralModel.checkVerifyCode calls this with an encrypted JSON request that also holds the
     * login ticket, the code and the platform.
     */
    @FormUrlEncoded
    @POST("/app/user/wallet/validate-draw-money")
    Observable<BaseModel<IntegralVerCodeEntity>> checkCode(@Field("_v191217") String sign, @Field("_t") long time);

}
