/*
 * Fetches the online parameter list and serves values from a file-backed store. getInstance
 * returns the one manager, getStore opens the "online_config" CacheStore on first use,
 * updateConfig writes each received key and value into it, and getConfigValue reads from it.
 * Values persist in the file between launches, so a read before any fetch returns what an earlier
 * run saved.
 */
package com.evdanix.onlineconfig.api;

import android.content.Context;

import com.evdanix.onlineconfig.agent.Environment2;
import com.evdanix.onlineconfig.bean.ParamListBean;
import com.evdanix.onlineconfig.retrofit.ApiClient;
import com.evdanix.onlineconfig.retrofit.BaseCallback;
import com.evdanix.onlineconfig.retrofit.BaseModle;
import com.evdanix.onlineconfig.util.CacheDirectory;
import com.evdanix.onlineconfig.util.CacheStore;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Online parameters (appBack/getParamList), kept in the "online_config" store: updateConfig
 * fetches them, getConfigValue reads the last fetched value ("" when there is none).
 */
public class OnlineConfigManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance to another thread.
     */
    private static volatile OnlineConfigManager instance;
    private CacheStore store;

    private OnlineConfigManager() {
    }

    public static OnlineConfigManager getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (OnlineConfigManager.class) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls, such as the network callback and a read, open
     * only one store over the file.
     */
    private synchronized CacheStore getStore() {
        if (store == null) {
            store = CacheStore.create(CacheDirectory.get(), "online_config");
        }
        return store;
    }

    public void updateConfig(Context context) {
        // The third argument is the current time in milliseconds, sent with every request.
        ApiClient.getParamApi().getParamList(Environment2.INSTANCE.getFrameVersion(), 1, System.currentTimeMillis())
                .enqueue(new BaseCallback<BaseModle<List<ParamListBean>>>() {
                    @Override
                    public void onRequestSuccess(Call<BaseModle<List<ParamListBean>>> call, Response<BaseModle<List<ParamListBean>>> response) {
                        List<ParamListBean> list = response.body().getResInfo();
                        // A reply with no list leaves the stored values untouched.
                        if (list == null) return;
                        for (ParamListBean bean : list) {
                            // Entries with a null key or value are skipped, because the store's
                            // Properties cannot hold null. Keys absent from this reply keep their
                            // earlier values.
                            if (bean.getParamKey() != null && bean.getParamValue() != null) {
                                // Each put rewrites the whole file, so a list of n entries writes
                                // it n times.
                                getStore().put(bean.getParamKey(), bean.getParamValue());
                            }
                        }
                    }

                    @Override
                    public void onRequestError(Call<BaseModle<List<ParamListBean>>> call, Throwable t) {
                    }
                });
    }

    public String getConfigValue(Context context, String key) {
        String value = getStore().getString(key);
        // A missing key reads as "", so callers cannot tell an unset parameter from one set to an
        // empty string.
        return value == null ? "" : value;
    }
}
