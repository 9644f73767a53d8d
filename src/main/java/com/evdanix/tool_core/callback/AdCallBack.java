package com.evdanix.tool_core.callback;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/**
 * Outcome of a banner request for one ad position.
 */
public interface AdCallBack {
    void successAdCallBack(long position, List<BannerEntity> result);

    void noDataAdCallBack(long position);

    void noNetAdCallBack(long position);
}
