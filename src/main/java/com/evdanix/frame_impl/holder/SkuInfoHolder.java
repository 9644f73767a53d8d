/*
 * Lazily creates and caches the preference-backed SkuInfoApi that SkuFacade uses.
 */
package com.evdanix.frame_impl.holder;

import android.content.Context;

import com.evdanix.frame_impl.api.SkuInfoApi;
import com.evdanix.frame_impl.store.PreferenceSkuInfo;

public abstract class SkuInfoHolder implements SkuInfoApi {
    private static SkuInfoApi instance;
    public static SkuInfoApi getSkuInfoApi(Context context){
        if(instance==null){
            // Locks LoginHolder.class, the same monitor LoginHolder uses for its own lazy load, so
            // the two first-time creations never run at once.
            synchronized (LoginHolder.class){
                if(instance==null){
                    instance = PreferenceSkuInfo.getInstance(context);
                }
            }
        }
        return instance;
    }
}
