/*
 * Declares the guideline GET. Its relative path is appended to the base URL that UnifyApiManager
 * picks, it sends appType as a query value, and the GuideInfoBean payload comes back wrapped in
 * KeTangHttpResult.
 */
package com.evdanix.guide.api;

import com.evdanix.guide.bean.GuideInfoBean;
import com.evdanix.guide.bean.KeTangHttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface GuideService {
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @GET("appBack/guideline")
    Observable<KeTangHttpResult<GuideInfoBean>> getGuideline(@Query("appType") int appType);
}
