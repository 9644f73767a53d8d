/*
 * Implements WalletModel against a UserBalanceApi service from ServiceGenerator. Each method puts
 * its arguments into a HashMap, serializes it to JSON with fastjson, encrypts the string with
 * SM2Util.encrypt using StringConstants.hexString, and sends it with System.currentTimeMillis().
 * The response passes through RxSchedulers.compose() into a BaseObserver that runs its super
 * handlers first, then forwards the result, Throwable or BaseModel to the caller's
 * MVPModelCallbacks. The class keeps no state, so the two calls are independent.
 */
package com.evdanix.integral.repository;

import com.alibaba.fastjson.JSON;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.integral.api.UserBalanceApi;
import com.evdanix.integral.contract.WalletModel;
import com.evdanix.integral.entity.DrawMoneyCheckVo;
import com.evdanix.integral.entity.WalletChangeRecordVo;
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
 * 余额数据接口实现，请求参数经 SM2 加密后提交
 */
public class WalletModelImpl implements WalletModel {

    @Override
    public void loadWalletRecords(String ticket, long id, final MVPModelCallbacks<List<WalletChangeRecordVo>> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("ticket", ticket);
        data.put("curId", id);
        String json = JSON.toJSONString(data);
        String basedChart = SM2Util.encrypt(StringConstants.hexString, json);
        UserBalanceApi service = ServiceGenerator.getUserBalanceService(UserBalanceApi.class);
        // The timestamp is read when the request is built and travels beside the encrypted body.
        service.userWalletChangeRecord(basedChart, System.currentTimeMillis())
                .compose(RxSchedulers.<List<WalletChangeRecordVo>>compose())
                .subscribe(new BaseObserver<List<WalletChangeRecordVo>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs before the caller is told, and no toast is
                        // shown here for either errors or exceptions.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(List<WalletChangeRecordVo> list) {
                        callback.onSuccess(list);
                    }
                });
    }

    @Override
    public void checkDrawMoney(String ticket, final MVPModelCallbacks<DrawMoneyCheckVo> callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("ticket", ticket);
        data.put("appType", AppInfoFacade.getVersionCode());
        String json = JSON.toJSONString(data);
        String basedChart = SM2Util.encrypt(StringConstants.hexString, json);
        UserBalanceApi service = ServiceGenerator.getUserBalanceService(UserBalanceApi.class);
        service.drawMoneyCheck(basedChart, System.currentTimeMillis())
                .compose(RxSchedulers.<DrawMoneyCheckVo>compose())
                .subscribe(new BaseObserver<DrawMoneyCheckVo>() {
                    @Override
                    protected void onSuccess(DrawMoneyCheckVo drawMoneyCheckVo) {
                        // The check result is passed to the caller unchanged.
                        callback.onSuccess(drawMoneyCheckVo);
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
}
