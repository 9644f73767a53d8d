/*
 * Consumes Retrofit replies wrapped in a BaseModle envelope. onNext sends state 0 to handleSuccess
 * with the payload and any other state to handleServerException. onError sends connection-failure
 * messages to handleNoNetwork and everything else to handleError. The default handlers log and
 * forward to an optional ResultCallback, and anything a handler throws inside onNext is logged and
 * swallowed so it never reaches the stream.
 */
package com.evdanix.openlive.api;

import android.text.TextUtils;

import com.evdanix.openlive.bean.BaseModle;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseModelObserver<T> implements Observer<BaseModle<T>> {

    /**
     * This is null when the no-argument constructor is used, so every default handler checks it
     * before calling it.
     */
    private ResultCallback<T> callback;

    protected BaseModelObserver(ResultCallback<T> callback) {
        this.callback = callback;
    }

    protected BaseModelObserver() {
    }

    protected abstract void handleSuccess(T bean);

    /**
     * Every non-network failure is reported as error code 0; the try block keeps an exception
     * thrown by the callback from escaping.
     */
    protected void handleError(Throwable e) {
        try {

            if (callback != null) {
                callback.onErrorCode(0);
            }
            Log.e("OPEN_LIVE", "onException:" + e.getMessage());
        } catch (Exception ignored) {
        }
    }

    protected void handleServerException(BaseModle base) {
        Log.e("OPEN_LIVE", "onServerException:" + base.toString());
        if (callback != null) {
            callback.onErrorCode(0);
        }
    }

    protected void handleNoNetwork() {
        Log.e("OPEN_LIVE", "onNetworkNotConnected");
        if (callback != null) {
            callback.onNetworkUnavailable();
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModle<T> bean) {
        // Only state 0 counts as success; any other value, including a negative one, goes to
        // handleServerException.
        if (bean.getState() == 0) {
            T entityBean = bean.getResInfo();
            // A null payload is still passed to handleSuccess; only the log line is skipped.
            if (null != entityBean) {
                Log.e("OPEN_LIVE", "onSuccess:" + entityBean.toString());
            }
            // Throwable is caught so a failing subclass handler is logged with its stack trace
            // instead of propagating through RxJava.
            try {
                handleSuccess(entityBean);
            } catch (Throwable e) {
                Log.e("OPEN_LIVE", "error:" + entityBean + "---onSuccess崩溃信息：" + e.getMessage());
                Log.printErrStackTrace("OPEN_LIVE", e, "接口onSuccess里面的崩溃：");
            }
        } else {
            try {
                handleServerException(bean);
            } catch (Throwable e) {
                Log.e("OPEN_LIVE", "error:" + bean + "---onException崩溃信息：" + e.getMessage());
                Log.printErrStackTrace("OPEN_LIVE", e, "接口onException里的崩溃：");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        String errorMessage = e != null ? e.getMessage() : null;
        // A message such as "Failed to connect to host" matches and goes to handleNoNetwork. A
        // null or empty message falls through to handleError.
        if (!TextUtils.isEmpty(errorMessage) &&
                (errorMessage.contains("No address") ||
                        errorMessage.contains("Failed to connect to"))
                ) {
            handleNoNetwork();
            return;
        }
        Log.e("OPEN_LIVE", "onError:" + e.toString());
        handleError(e);
    }

    @Override
    public void onComplete() {
        // Completion only logs; no callback is invoked.
        Log.d("OPEN_LIVE", "onComplete");
    }
}
