/*
 * Retrofit declaration of wallet calls: balance, change record, draw-money check and draw-money
 * request. Each POSTs a sign string under _v191217 and a timestamp under _t, and returns an RxJava
 * Observable of a BaseModel wrapper.
 */
package com.evdanix.integral.api;

import com.evdanix.integral.entity.ApplyDrawMoneyVo;
import com.evdanix.integral.entity.DrawMoneyCheckVo;
import com.evdanix.integral.entity.UserWalletVo;
import com.evdanix.integral.entity.WalletChangeRecordVo;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserBalanceApi {
    @FormUrlEncoded
    @POST("user/wallet/f-wallet")
     Observable<BaseModel<UserWalletVo>> userWallet(@Field("_v191217") String sign, @Field("_t") long time);
    @FormUrlEncoded
    @POST("user/wallet/change-record")
     Observable<BaseModel<List<WalletChangeRecordVo>>> userWalletChangeRecord(@Field("_v191217") String sign, @Field("_t") long time);
    /**
     * The leading slash resolves this path from the host root, not under the base URL's path.
     */
    @FormUrlEncoded
    @POST("/app/user/wallet/d-check")
     Observable<BaseModel<DrawMoneyCheckVo>> drawMoneyCheck(@Field("_v191217") String sign, @Field("_t") long time);
    @FormUrlEncoded
    @POST("user/wallet/apply-draw-money")
     Observable<BaseModel<ApplyDrawMoneyVo>> applyDrawMoney(@Field("_v191217") String sign, @Field("_t") long time);
}
