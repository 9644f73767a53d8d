/*
 * Starts network requests for the points screens and passes each outcome to an MVPModelCallbacks.
 * Each method gets a RestClassApi service from a ServiceGenerator factory, applies
 * RxSchedulers.compose and subscribes a BaseObserver. The observer forwards onSuccess, onError and
 * onException to the callbacks, calling the BaseObserver super method first so its own handling
 * runs before the caller's. The two verification-code methods first build a JSON request map and
 * pass it through SM2Util.encrypt, then send the result with the current time.
 */
package com.evdanix.integral.model;

import com.alibaba.fastjson.JSON;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.entity.CompleteTaskEntity;
import com.evdanix.integral.entity.IntegralExecuteByNowEntity;
import com.evdanix.integral.entity.IntegralVerCodeEntity;
import com.evdanix.integral.widget.StringConstants;
import com.evdanix.signature.encrypt.SM2Util;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.HashMap;
import java.util.Map;

public class IntegralModel {
    public void fetchLimitBuyExecuteByNow(final MVPModelCallbacks<IntegralExecuteByNowEntity>callbacks){
        // Uses the limit-buy service factory, while the next two methods use getIntegralService
        // and the code methods use getUserBalanceService. The factory chosen decides which base
        // URL the RestClassApi call is sent to.
        ServiceGenerator.getIntegralLimitBuyService(RestClassApi.class).getLimitBuyExecuteByNow().compose(RxSchedulers.<IntegralExecuteByNowEntity>compose())
                .subscribe(new BaseObserver<IntegralExecuteByNowEntity>() {
                    @Override
                    protected void onSuccess(IntegralExecuteByNowEntity integralExecuteByNowEntity) {
                        callbacks.onSuccess(integralExecuteByNowEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs BaseObserver's own error handling before telling the caller.
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });

    }
    public void fetchRegisteredIntegral(final MVPModelCallbacks<String>callbacks){
        ServiceGenerator.getIntegralService(RestClassApi.class).getRegisteredIntegral().compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // Passes the response data string through unchanged.
                        callbacks.onSuccess(s);
                    }
                });



    }

    /**
     * Forwards uid and taskId unchanged to the checkCompleteTask call.
     */
    public void checkCompleteTask2(final long uid, int taskId, final MVPModelCallbacks<CompleteTaskEntity>callbacks){
        ServiceGenerator.getIntegralService(RestClassApi.class).checkCompleteTask(uid,taskId).compose(RxSchedulers.<CompleteTaskEntity>compose())
                .subscribe(new BaseObserver<CompleteTaskEntity>() {
                    @Override
                    protected void onSuccess(CompleteTaskEntity completeTaskEntity) {
                        callbacks.onSuccess(completeTaskEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }
    public void sendVerifyCode(final String validateTicket, final MVPModelCallbacks<IntegralVerCodeEntity>callbacks){
        Map<String,Object> map = new HashMap<>();
        map.put("validateTicket",validateTicket);
        // The version code is sent as a string, so 123 becomes "123".
        map.put("appType",AppInfoFacade.getVersionCode()+"");
        String reqJsonStr = JSON.toJSONString(map);
        // The JSON text, not the map, goes through SM2Util.encrypt with StringConstants.hexString,
        // and the returned string is sent as the sign field.
        String encodeHex = SM2Util.encrypt(StringConstants.hexString, reqJsonStr);
        // System.currentTimeMillis() fills the _t field at the moment the request is built.
        ServiceGenerator.getUserBalanceService(RestClassApi.class).sendCode(encodeHex,System.currentTimeMillis()).compose(RxSchedulers.<IntegralVerCodeEntity>compose())
                .subscribe(new BaseObserver<IntegralVerCodeEntity>() {
                    @Override
                    protected void onSuccess(IntegralVerCodeEntity integralVerCodeEntity) {
                        callbacks.onSuccess(integralVerCodeEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }

    public void checkVerifyCode(final String code , final String validateTicket,final MVPModelCallbacks<IntegralVerCodeEntity> callbacks){
        Map<String,Object> map = new HashMap<>();
        // Reads the login ticket at call time, so the request carries whatever LoginFacade holds
        // when the method runs.
        map.put("ticket",LoginFacade.getLoginToken2());
        map.put("code",code);
        map.put("validateTicket",validateTicket);
        map.put("appType",AppInfoFacade.getVersionCode()+"");
        // Sent as the fixed string "1" under the key platform.
        map.put("platform","1");
        String reqJsonStr = JSON.toJSONString(map);
        String encodeHex = SM2Util.encrypt(StringConstants.hexString, reqJsonStr);
        // Goes to the validate-draw-money path through the user-balance service, with the same
        // sign and timestamp pattern as sendVerifyCode.
        ServiceGenerator.getUserBalanceService(RestClassApi.class).checkCode(encodeHex,System.currentTimeMillis()).compose(RxSchedulers.<IntegralVerCodeEntity>compose())
                .subscribe(new BaseObserver<IntegralVerCodeEntity>() {
                    @Override
                    protected void onSuccess(IntegralVerCodeEntity integralVerCodeEntity) {
                        callbacks.onSuccess(integralVerCodeEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }
}
