package com.evdanix.qbankapp.appqbank.net;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The WeChat mini-program service: whether the user already consulted, and the mini program's
 * original id. Both answer {code, data} read by GhsWxMiniManager.
 */
public interface GhsWxMiniService {
    @FormUrlEncoded
    @POST("wxMini/getConsultStatus")
    Observable<ResponseBody> getConsultStatus(@Field("content") String content, @Field("time") long time);

    @POST("wxMini/getMiniProgramOriginalId")
    Observable<ResponseBody> getMiniProgramOriginalId();
}
