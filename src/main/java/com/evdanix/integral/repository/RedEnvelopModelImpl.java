/*
 * Implements RedEnvelopModel against a RedEnvelopApi service from ServiceGenerator. For robbing,
 * activity listing, conversion and record lookup, each method puts its arguments into a HashMap,
 * serializes it to JSON with fastjson, encrypts that string with SM2Util.encrypt using
 * StringConstants.hexString, and sends the result together with System.currentTimeMillis().
 * loadIntegral is the only call that sends no body at all. Every response passes through
 * RxSchedulers.compose() into a BaseObserver whose super handlers run before the caller's
 * MVPModelCallbacks receives the same value, Throwable or BaseModel. No state is kept between
 * calls.
 */
package com.evdanix.integral.repository;

import com.alibaba.fastjson.JSON;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.integral.api.RedEnvelopApi;
import com.evdanix.integral.contract.RedEnvelopModel;
import com.evdanix.integral.entity.ConversionEntity;
import com.evdanix.integral.entity.RedActivityEntity;
import com.evdanix.integral.entity.RobEntity;
import com.evdanix.integral.entity.RobRobRecordEntity;
import com.evdanix.integral.widget.StringConstants;
import com.evdanix.signature.encrypt.SM2Util;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 红包数据接口实现，请求参数经 SM2 加密后提交
 */
public class RedEnvelopModelImpl implements RedEnvelopModel {

    /**
     * The body carries the keys ticket, redPackageExecuteId, appType and platform; these strings
     * become the field names in the encrypted JSON, so renaming one changes the request.
     */
    @Override
    public void robRedEnvelope(String ticket, int id, final MVPModelCallbacks<RobEntity> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("ticket", ticket);
        data.put("redPackageExecuteId", id);
        // appType holds AppInfoFacade.getVersionCode(), and platform is the fixed value 1 on every
        // rob request.
        data.put("appType", AppInfoFacade.getVersionCode());
        data.put("platform", 1);
        // The map is serialized before encryption, so a field put into the map after this line
        // would not reach the request.
        String json = JSON.toJSONString(data);
        String basedChart = SM2Util.encrypt(StringConstants.hexString, json);
        RedEnvelopApi service = ServiceGenerator.getRedEnvelopService(RedEnvelopApi.class);
        // The current time in milliseconds is read when the request is built and sent beside the
        // encrypted body.
        service.rob(basedChart, System.currentTimeMillis())
                .compose(RxSchedulers.<RobEntity>compose())
                .subscribe(new BaseObserver<RobEntity>() {
                    @Override
                    protected void onSuccess(RobEntity robEntity) {
                        callback.onSuccess(robEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs before the caller is notified;
                        // removing the super call would skip that shared handling.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Server-side exceptions reach the caller without a toast, unlike most
                        // methods in IntegralModelImpl.
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
    }


    @Override
    public void loadRedActivities(String ticket, final MVPModelCallbacks<List<RedActivityEntity>> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("ticket", ticket);
        String json = JSON.toJSONString(data);
        String basedChart = SM2Util.encrypt(StringConstants.hexString, json);
        RedEnvelopApi service = ServiceGenerator.getRedEnvelopService(RedEnvelopApi.class);
        service.getRedActivity(basedChart, System.currentTimeMillis())
                .compose(RxSchedulers.<List<RedActivityEntity>>compose())
                .subscribe(new BaseObserver<List<RedActivityEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(List<RedActivityEntity> list) {
                        callback.onSuccess(list);
                    }
                });
    }

    @Override
    public void convertReward(String ticket, int id, int commodityId, final MVPModelCallbacks<ConversionEntity> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("ticket", ticket);
        data.put("redPackageExecuteId", id);
        data.put("commodityId", commodityId);
        String json = JSON.toJSONString(data);
        String basedChart = SM2Util.encrypt(StringConstants.hexString, json);
        RedEnvelopApi service = ServiceGenerator.getRedEnvelopService(RedEnvelopApi.class);
        service.conversion(basedChart, System.currentTimeMillis())
                .compose(RxSchedulers.<ConversionEntity>compose())
                .subscribe(new BaseObserver<ConversionEntity>() {
                    @Override
                    protected void onSuccess(ConversionEntity conversionEntity) {
                        // The conversion result reaches the caller untransformed.
                        callback.onSuccess(conversionEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
    }

    @Override
    public void loadRobRecord(int id, final MVPModelCallbacks<RobRobRecordEntity> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("redPackageExecuteId", id);
        String json = JSON.toJSONString(data);
        String basedChart = SM2Util.encrypt(StringConstants.hexString, json);
        RedEnvelopApi service = ServiceGenerator.getRedEnvelopService(RedEnvelopApi.class);
        service.robRobRecord(basedChart, System.currentTimeMillis())
                .compose(RxSchedulers.<RobRobRecordEntity>compose())
                .subscribe(new BaseObserver<RobRobRecordEntity>() {
                    @Override
                    protected void onSuccess(RobRobRecordEntity robRobRecordEntity) {
                        callback.onSuccess(robRobRecordEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });
    }

    @Override
    public void loadIntegral(final MVPModelCallbacks<Integer> callback) {
        RedEnvelopApi service = ServiceGenerator.getRedEnvelopService(RedEnvelopApi.class);
        service.integral().compose(RxSchedulers.<Integer>compose()).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onException(baseModel);
            }

            @Override
            protected void onSuccess(Integer result) {
                // The boxed Integer goes to the caller as delivered by the observer.
                callback.onSuccess(result);
            }
        });
    }

}
