/*
 * Fetches the points jump config through the red-envelope service and hands it to an optional
 * callback. One lazily created instance serves all callers, but getJumpConfig keeps no state, so
 * each call starts its own request and reports only to the callback passed with it.
 */
package com.evdanix.integral.helper;

import com.evdanix.integral.api.RedEnvelopApi;
import com.evdanix.integral.entity.IntegralJumpConfigEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/**
 * The points activities' jump config (what the float window opens).
 */
public class IntegralOnlineHelper {
    private static IntegralOnlineHelper instance;

    /**
     * synchronized so two threads asking at once cannot create two instances; every later call
     * returns the same one.
     */
    public static synchronized IntegralOnlineHelper getInstance() {
        if (instance == null) {
            instance = new IntegralOnlineHelper();
        }
        return instance;
    }

    /**
     * Loads the config; the callback, when given, gets it.
     */
    public void getJumpConfig(final MVPModelCallbacks<List<IntegralJumpConfigEntity>> callback) {
        ServiceGenerator.getRedEnvelopService(RedEnvelopApi.class).getJumpConfig()
                .compose(RxSchedulers.<List<IntegralJumpConfigEntity>>compose())
                .subscribe(new BaseObserver<List<IntegralJumpConfigEntity>>() {
                    @Override
                    protected void onSuccess(List<IntegralJumpConfigEntity> configs) {
                        if (callback != null) callback.onSuccess(configs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's handling runs first and then the caller is told;
                        // with a null callback the base handling still runs and nothing else is
                        // reported.
                        super.onError(e);
                        if (callback != null) callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null) callback.onException(baseModel);
                    }
                });
    }
}
