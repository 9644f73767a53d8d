package com.evdanix.tool_core.callback;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/**
 * Banners found for an ad position, or none.
 */
public interface BannerAdCallBack {
    void successAdCallBack(long position, List<BannerEntity> result);

    void noDataAdCallBack(long position);
}
