package com.evdanix.integral.contract;

import com.evdanix.integral.entity.SkuGroupEntity;

import java.util.List;

/**
 * 二级页面Sku分类
 */
public interface SkuCallback  {

    /**
     * 更新SKU分组视图
     * @param result 数据集
     */
    void showSkuGroups(List<SkuGroupEntity> result);

    /**
     * 修改当前的SKU
     * @param pos 位置
     * @param secLevelId SKU Id
     */
    void onSkuChanged(int pos, int secLevelId);

    /**
     * 点击刷新，刷新分组
     * @param pos 位置
     * @param secLevelId Sku Id
     */
    void onSkuRefreshed(int pos, int secLevelId);
}
