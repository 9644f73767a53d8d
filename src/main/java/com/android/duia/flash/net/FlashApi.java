/*
 * Retrofit service interface whose two form-encoded POST calls each return an RxJava Observable
 * wrapping the parsed response model, next to base-URL constants for release, test and development
 * environments on two hosts. The method paths start with a slash, so Retrofit resolves them
 * against the host root of whichever base URL the caller builds the client with.
 */
package com.android.duia.flash.net;

import com.android.duia.flash.model.BaseModel;
import com.android.duia.flash.model.CommodityBuyRecordBean;
import com.android.duia.flash.model.FlashBean;
import com.android.duia.flash.model.OrderBaseModel;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 限免接口
 */
public interface FlashApi {
  /** release环境地址 */
  String API_FLASH_URL = "https://unify.api.vendor.example/";

  /**
   * Release address of the second (sku) host, paired with the unify host above; each environment
   * below repeats the same pairing.
   */
  String API_ORDER_RELEASE = "http://sku.vendor.example/";
  /** 测试环境 */
  String API_FLASH_TEST_URL = "http://unify.api.test.vendor.example/";

  /**
   * Test-environment counterpart of the sku host.
   */
  String API_ORDER_TEST = "http://sku.test.vendor.example/";
  /** 开发环境 */
  String API_FLASH_RD_URL = "http://unify.api.rd.vendor.example/";

  /**
   * Development-environment counterpart of the sku host.
   */
  String API_ORDER_RD = "http://sku.rd.vendor.example/";

  /**
   * @param skuId 确定商品
   * @param num 个数
   */
  @POST("/resource/getFlash")
  @FormUrlEncoded
  Observable<BaseModel<FlashBean>> getFlashSaleGoods(@Field("sku") int skuId, @Field("num") int num);

  /**
   * 近期购买用户
   *
   * @return 购买记录
   */
  @POST("/bookShop/recentlyBuyStudents")
  @FormUrlEncoded
  Observable<OrderBaseModel<List<CommodityBuyRecordBean>>> getRecentBuyRecord(@Field("skuId") int skuId);
}
