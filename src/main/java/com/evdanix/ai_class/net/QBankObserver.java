/*
 * Adapts RxJava responses wrapped in QBankModel: a status of 200 unwraps the payload and hands it
 * to onSuccess, and any other status goes to onException. Throwables from either handler are
 * caught and logged inside onNext, so they never reach the stream. Stream errors and completion
 * are only logged, and the Disposable is ignored.
 */
package com.evdanix.ai_class.net;

import com.evdanix.tool_core.utils.LogUtils;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class QBankObserver<T> implements Observer<QBankModel<T>> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(QBankModel<T> value) {
        // Only status 200 counts as success; onSuccess may still receive null data, which just
        // skips the result log.
        if (value.getStatus() == 200) {
            T data = value.getData();
            if (data != null) {
                LogUtils.logResult("DUIA", "onSuccess:" + data.toString());
            }
            // A throwing handler is logged and swallowed, so onError is not invoked for it.
            try {
                onSuccess(data);
            } catch (Throwable throwable) {
                Log.e("DUIA", "error:" + data);
            }
        } else {
            try {
                onException(value);
            } catch (Throwable throwable) {
                Log.e("DUIA", "error:" + value);
            }
        }
    }

    protected abstract void onSuccess(T data);

    protected void onException(QBankModel errorModel) {
        Log.e("DUIA", "onException:" + errorModel.toString());
    }

    @Override
    public void onError(Throwable e) {
        Log.e("DUIA", "onError:" + e.toString());
    }

    @Override
    public void onComplete() {
        LogUtils.log("DUIA", "onComplete");
    }
}
