package com.evdanix.integral.contract;

import com.evdanix.integral.entity.DrawMoneyCheckVo;
import com.evdanix.integral.entity.WalletChangeRecordVo;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * 余额的数据接口
 */
public interface WalletModel {

    /**
     * 查询钱包记录
     * @param ticket 用户Token
     * @param id 当前排列id
     * @param callback 结果回调接口
     */
    void loadWalletRecords(String ticket, long id, MVPModelCallbacks<List<WalletChangeRecordVo>> callback);

    /**
     * 查询检查提现的结果
     * @param ticket 票据
     * @param callback 回调接口
     */
    void checkDrawMoney(String ticket, MVPModelCallbacks<DrawMoneyCheckVo> callback);
}
