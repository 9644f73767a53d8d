/*
 * Declares the course screen's HTTP endpoints for Retrofit: each method becomes a form-encoded
 * POST whose @Field names are sent verbatim as form keys, including the capitalised AppVersion.
 * Each method returns an RxJava Observable of ApiResponse wrapping the typed payload, and the
 * request is issued only when that Observable is subscribed, so callers pick the threading through
 * their subscription. The endpoints cover banners, live-course lists, commodity listings and
 * detail, subscription counts, and a balance check that precedes payment.
 */
package com.android.duia.courses.network;

import com.android.duia.courses.model.Banner2;
import com.android.duia.courses.model.ApiResponse;
import com.android.duia.courses.model.CourseItem;
import com.android.duia.courses.model.CommodityDetail;
import com.android.duia.courses.model.OrderValidation;
import com.android.duia.courses.model.CourseItem2;

import java.util.ArrayList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host root of the configured
 * base URL rather than appending it to a path segment of that URL. String fields passed as null
 * are left out of the form body, which matters for the many optional address, contact and discount
 * fields of validateBalance.
 */
public interface CourseApi {

    /**
     * 获取BANNER列表
     */
    @POST("/appBanner/findBannerList")
    @FormUrlEncoded
    Observable<ApiResponse<ArrayList<Banner2>>> getBanners(@Field("appType") int appType, @Field("skuId") int skuId, @Field("position") int position, @Field("platform") int platform);

    /**
     * 获取今日直播课
     */
    @POST("/live/findToday")
    @FormUrlEncoded
    Observable<ApiResponse<ArrayList<CourseItem2>>> getTodayLiveCourses(@Field("skuId") int skuId, @Field("playType") int playType, @Field("userId") int userId);

    /**
     * 获取最近直播
     */
    @POST("/live/findRecent")
    @FormUrlEncoded
    Observable<ApiResponse<ArrayList<CourseItem2>>> getRecentLiveCourses(@Field("skuId") int skuId, @Field("day") int day, @Field("userId") int userId);

    /**
     * 查询商品列表
     */
    @POST("/commodity/commodityListByCourseType")
    @FormUrlEncoded
    Observable<ApiResponse<ArrayList<CourseItem>>> getCommodityListByCourseType(@Field("skuId") int skuId, @Field("courseType") int courseType);

    /**
     * Fetches one CommodityDetail by commodityId; unlike the list endpoints above, the payload is
     * a single object rather than an ArrayList.
     */
    @POST("/lightWeight/commodityDetail")
    @FormUrlEncoded
    Observable<ApiResponse<CommodityDetail>> getCommodityDetail(@Field("commodityId") int commodityId);

    /**
     * 查询余额支付信息
     */
    @POST("/pay/validateBalance")
    @FormUrlEncoded
    Observable<ApiResponse<OrderValidation>> validateBalance(@Field("userId") String userId,
                                                                        @Field("comId") int comId,
                                                                        @Field("studyPack") String studyPack,
                                                                        @Field("insuranceId") int insuranceId,
                                                                        @Field("address") String address,
                                                                        @Field("mobile") String mobile,
                                                                        @Field("province") String province,
                                                                        @Field("city") String city,
                                                                        @Field("detailAddress") String detailAddress,
                                                                        @Field("qqNum") String qqNum,
                                                                        @Field("qqValidate") String qqValidate,
                                                                        @Field("discountCode") String discountCode,
                                                                        @Field("guaType") int guaType,
                                                                        @Field("promotionId") int promotionId,
                                                                        @Field("AppVersion") String AppVersion,
                                                                        @Field("appType") int appType,
                                                                        @Field("platform") int platform);

    /**
     * Ids here are long, while other endpoints take the user id as int or String, so callers must
     * convert to the type each method declares; the payload arrives as a boxed Integer.
     */
    @POST("/live/getSubscribeNum")
    @FormUrlEncoded
    Observable<ApiResponse<Integer>> getSubscribeNum(@Field("liveCourseId") long liveCourseId,
                                               @Field("type") int type,
                                               @Field("userId") long userId);

    /**
     * 支付
     */
    @POST("/pay/payClasses")
    @FormUrlEncoded
    Observable<ApiResponse<Object>> payClasses(@Field("userId") String userId,
                                                                  @Field("payNum") String payNum);

}
