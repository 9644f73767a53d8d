package com.evdanix.tool_core.net;

import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an API answer: state 0 goes to onSuccess with resInfo, any other state to
 * onException with the whole answer, a failed request to onError.
 */
public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> baseModel) {
        if (baseModel != null && baseModel.getState() == 0) {
            onSuccess(baseModel.getResInfo());
        } else {
            onException(baseModel);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", "onError: " + e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    protected void onException(BaseModel baseModel) {
        Log.e("BaseObserver", "onException: " + (baseModel == null ? null : baseModel.getState() + " " + baseModel.getStateInfo()));
    }
}
