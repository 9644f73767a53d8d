package com.evdanix.qbankapp.appqbank.api;

import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.evdanix.qbankapp.appqbank.bean.MockStateEntity;
import com.evdanix.qbankapp.appqbank.bean.MockTipEntity;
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
}
