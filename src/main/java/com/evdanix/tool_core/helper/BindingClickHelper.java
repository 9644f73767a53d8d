/*
 * Wraps RxBinding and RxJava so callers pass plain listener interfaces instead of building
 * streams. Click bindings turn a view's clicks into an Observable, keep only the first click in
 * each throttle window and forward it to the listener. Errors are written to the xlog log and, in
 * debug builds, also shown as a toast. The other helpers forward text changes, fire a listener
 * once after a delay on the main thread, or deliver a status value on the main thread; every one
 * of them skips a null listener.
 */
package com.evdanix.tool_core.helper;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tencent.mars.xlog.Log;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class BindingClickHelper {

    /**
     * Only the first click in each 1000 ms window reaches the listener: clicks at 0, 400 and 1100
     * ms deliver those at 0 and 1100.
     */
    public static void bindThrottledClick(final View target, final ClickListener listener) {
        RxView.clicks(target)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)// 1秒防抖
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            // The bound view is passed back, so one listener can serve several
                            // views.
                            listener.onClick(target);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The toast with the throwable text appears only when AppInfoFacade
                        // reports a debug build; the log entry is written in every case.
                        if(AppInfoFacade.isDebug()) {
                            ToastUtils.showToastAsync(throwable.toString());
                        }
                        Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
                    }
                });
    }

    /**
     * Same pipeline as bindThrottledClick with a 1500 ms window: clicks at 0, 1200 and 1600 ms
     * deliver those at 0 and 1600.
     */
    public static void bindSlowClick(final View target, final ClickListener listener) {
        RxView.clicks(target)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)// 1.5秒防抖
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            listener.onClick(target);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(AppInfoFacade.isDebug()) {
                            ToastUtils.showToastAsync(throwable.toString());
                        }
                        Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
                    }
                });
    }

    /**
     * Default click binding; delegates to the 1000 ms throttle.
     */
    public static void bindClick(View target, ClickListener listener) {
        bindThrottledClick(target, listener);
    }

    /**
     * Network availability is checked once, at bind time. If the network is down, a centred toast
     * asks the user to check network settings and the view gets no click binding at all; otherwise
     * the 1000 ms throttled binding is installed.
     */
    public static void bindNetworkClick(View target, final ClickListener listener){
        if(!NetworkUtils.isNetworkAvailable()){
            ToastUtils.showCenterToast("网络不给力，请检查网络设置");
        }else{
            bindThrottledClick(target, listener);
        }
    }

    /**
     * Delegates to the 1500 ms throttle.
     */
    public static void bindDelayedClick(View target, ClickListener listener) {
        bindSlowClick(target, listener);
    }

    public static void bindTextChanges(TextView textView, final TextChangeListener listener) {
        bindTextChangesListener(textView, listener);
    }

    /**
     * Every text change is forwarded without throttling. RxTextView also emits the current text on
     * subscription, so the listener is called once right away.
     */
    public static void bindTextChangesListener(TextView textView, final TextChangeListener listener) {
        RxTextView.textChanges(textView)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (listener != null) {
                            listener.onTextChanged(charSequence);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.printErrStackTrace("BindingClickHelper>textChanges", throwable, "UTF-8", "");
                    }
                });
    }

    /**
     * Emits a single value after delay in unit, observed on the main thread so the listener may
     * touch views. The last consumer hands the Disposable to disposableCallback as soon as
     * subscription happens; that is the caller's way to cancel the pending timer.
     */
    public static void delayThenCallback(TimeUnit unit, long delay, @Nullable final DisposableCallback disposableCallback, final DelayListener listener) {
        Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (listener != null) {
                            // Observable.timer always emits 0, so aLong is 0.
                            listener.onDelay(aLong);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.printErrStackTrace("BindingClickHelper>doSomeThingDelay", throwable, "UTF-8", "");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        //doOnComplete
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (disposableCallback != null) {
                            disposableCallback.getDisposable(disposable);
                        }
                    }
                });
    }

    /**
     * Emits status once. subscribeOn moves the subscription, and with it the emission and the
     * callback, onto the main thread, so a call from a worker thread runs the callback later on
     * the main looper.
     */
    public static void runOnMainThread(int status, final MainThreadCallback callback) {
        Observable.just(status)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (callback != null) {
                            callback.mianThreadCallBack(integer);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(AppInfoFacade.isDebug()) {
                            ToastUtils.showToastAsync(throwable.toString());
                        }
                        throwable.printStackTrace();
                        Log.printErrStackTrace("BindingClickHelper>runInMainThread", throwable, "UTF-8", "");
                    }
                });
    }

    /**
     * Receives the Disposable of a delayThenCallback timer so the caller can dispose it before it
     * fires.
     */
    public interface DisposableCallback {
        void getDisposable(Disposable disposable);
    }

    /**
     * Receives, on the main thread, the status passed to runOnMainThread.
     */
    public interface MainThreadCallback {
        void mianThreadCallBack(int status);
    }

}
