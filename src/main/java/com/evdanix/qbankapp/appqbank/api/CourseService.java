package com.evdanix.qbankapp.appqbank.api;

import com.evdanix.opencourse.entity.ShareContentEntity;
import com.evdanix.qbankapp.appqbank.bean.BaobanEntity;
import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.evdanix.qbankapp.appqbank.bean.MockStateEntity;
import com.evdanix.qbankapp.appqbank.bean.MockTipEntity;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The shell's API: the exam-category (sku) list and the mock-exam state and tip.
 */
public interface CourseService {
  @FormUrlEncoded
  @POST("appSku/getBigMainList")
  Observable<BaseModel<List<BigMainBean>>> getBigMainList(@Field("appType") int appType);

  @FormUrlEncoded
  @POST("appMock/getMockState")
  Observable<BaseModel<MockStateEntity>> getMockState(@Field("id") int id);

  @FormUrlEncoded
  @POST("appMock/getMockTip")
  Observable<BaseModel<MockTipEntity>> getMockTip(@Field("id") int id);

  /** The paid class packages ("报班") of an exam category. */
  @FormUrlEncoded
  @POST("appClass/getBaobanList")
  Observable<BaseModel<List<BaobanEntity>>> getBaobanList(@Field("skuId") int skuId, @Field("appType") int appType);

  /** Today's open classes, with the signed-in user's bookings. */
  @FormUrlEncoded
  @POST("live/findToday")
  Observable<BaseModel<List<OpenClassesEntity>>> getOpenClassesByUser(@Field("skuId") int skuId, @Field("playType") int playType, @Field("userId") int userId);

  @FormUrlEncoded
  @POST("live/findToday")
  Observable<BaseModel<List<OpenClassesEntity>>> getOpenClasses(@Field("skuId") int skuId, @Field("playType") int playType);

  /** Books (type 0) or cancels (type 1) an open class; answers the booking count. */
  @FormUrlEncoded
  @POST("live/getSubscribeNum")
  Observable<BaseModel<String>> subscribeOpenClass(@Field("liveCourseId") long liveCourseId, @Field("type") int type, @Field("userId") long userId);

  @FormUrlEncoded
  @POST("appShare/findCommonShareList")
  Observable<BaseModel<ShareContentEntity>> getShareContent(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);
}
