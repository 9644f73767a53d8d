/*
 * Retrofit declaration of calls that bind, check, unbind and read the WeChat account used for
 * cash. Each POSTs form fields and returns an RxJava Observable of a BaseModel wrapper.
 */
package com.evdanix.integral.api;

import com.evdanix.integral.entity.CashWxBindVo;
import com.evdanix.integral.entity.CheckBindWxEntity;
import com.evdanix.integral.entity.WeChatBindResult;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WeChatRestApi {
    /**
     * Sends the user id together with the WeChat nickname, openId and unionId, each as its own
     * form field.
     */
    @FormUrlEncoded
    @POST("wechat/cashBind")
     Observable<BaseModel<WeChatBindResult>> wechatCashBind(@Field("userId") long userId, @Field("nickName") String nickName, @Field("openId") String openId, @Field("unionId") String unionId);

    @FormUrlEncoded
    @POST("wechat/checkBind")
    Observable<BaseModel<CheckBindWxEntity>> checkBind(@Field("openId") String openId, @Field("unionId") String unionId);

    @FormUrlEncoded
    @POST("wechat/unCashBind")
    Observable<BaseModel<String>> wechatUnCashBind(@Field("userId") long userId);
    @FormUrlEncoded
    @POST("wechat/getCashBind")
     Observable<BaseModel<CashWxBindVo>> wechatGetCashBind(@Field("userId") long userId);
}
