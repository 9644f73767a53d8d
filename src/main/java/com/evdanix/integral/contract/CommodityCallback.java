package com.evdanix.integral.contract;

import com.evdanix.integral.entity.CommodityInfoEntity;

/**
 * 商品详情
 */
public interface CommodityCallback {

    /**
     * 查询商品详情
     * @param commodity 商品
     */
    void showCommodity(CommodityInfoEntity commodity);

    /**
     * 完成
     */
    void onComplete();
}
