package com.evdanix.tool_core.base.basemvp;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Model half of the login MVP pattern: builds its Retrofit api once (initApi) and runs requests
 * through deploy, which answers on the main thread through the given callbacks. The requests still
 * running are dropped by onDestroy.
 */
public abstract class BaseMvpModel<Api> {
    private Api api;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract Api initApi();

    public Api getApi() {
        if (api == null) {
            api = initApi();
        }
        return api;
    }

    protected <T> void deploy(Observable<BaseModel<T>> observable, final MVPModelCallbacks<T> callbacks) {
        observable.compose(RxSchedulers.compose()).subscribe(new BaseObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            protected void onSuccess(T t) {
                callbacks.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                callbacks.onError(e);
            }

            @Override
            protected void onException(BaseModel baseModel) {
                callbacks.onException(baseModel);
            }
        });
    }

    public void onDestroy() {
        disposables.clear();
    }
}
