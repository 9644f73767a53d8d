/*
 * Finds one sku's info by fetching every sku under a menu and picking the entry whose id matches.
 * The answer and both kinds of failure are passed on to the caller's callbacks, after
 * BaseObserver's own handling.
 */
package com.evdanix.integral.web;

import androidx.fragment.app.FragmentManager;

import com.evdanix.integral.api.RestClassApi;
import com.evdanix.tool_core.entity.SingleSkuInfoEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/**
 * The basic information of one sku (its name and functions), from the menu's sku list.
 */
public class SkuInfoHelper {
    public static void getSingleSkuInfo(int menuId, final int skuId, final MVPModelCallbacks<SingleSkuInfoEntity> callbacks, FragmentManager fragmentManager) {
        ServiceGenerator.getService(RestClassApi.class).getSkuInfo(menuId)
                .compose(RxSchedulers.<List<SingleSkuInfoEntity>>compose())
                .subscribe(new BaseObserver<List<SingleSkuInfoEntity>>() {
                    @Override
                    protected void onSuccess(List<SingleSkuInfoEntity> list) {
                        SingleSkuInfoEntity found = null;
                        // There is no break, so when several entries share the id, the last one
                        // wins.
                        for (int i = 0; list != null && i < list.size(); i++) {
                            if (list.get(i).getSkuId() == skuId) {
                                found = list.get(i);
                            }
                        }
                        // Called with null when the list is null or no entry matches, so callers
                        // must handle a null success.
                        callbacks.onSuccess(found);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the caller hears of the failure.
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
