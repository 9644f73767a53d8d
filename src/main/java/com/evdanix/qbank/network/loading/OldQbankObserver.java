/*
 * Consumes OldQbankBaseModle responses. Status 200 hands the data to onSuccess. Any other status,
 * and any stream error, is logged and routed to handleStatus, which calls onAuthError for codes
 * 1001 to 1003. An optional LoadingView is shown at construction and dismissed on onNext,
 * onComplete and onError. A normal run therefore calls dismissProgressDialog twice. One static
 * Gson instance is shared by all observers.
 */
package com.evdanix.qbank.network.loading;

import com.evdanix.qbank.bean.OldQbankBaseModle;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import retrofit2.HttpException;

public abstract class OldQbankObserver<T> implements Observer<OldQbankBaseModle<T>> {

    private static Gson GSON = new Gson();
    /**
     * Errors that are neither HTTP nor timeout keep this default. For example, an unknown-host
     * IOException ends as code 1002, which handleStatus treats as an auth error.
     */
    private int errorCode = 1002;
    private String errorMessage = "未知的错误！";
    private LoadingView loadingView;


    public OldQbankObserver() {

    }

    /**
     * loadingView must be non-null here. The progress dialog shows when the observer is
     * constructed, before any subscription.
     */
    public OldQbankObserver(LoadingView loadingView) {
        this.loadingView = loadingView;
        loadingView.showProgressDialog();
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(OldQbankBaseModle<T> value) {

        if (loadingView != null)
            loadingView.dismissProgressDialog();

        if (value != null && value.getStatus() == 200) {
            onSuccess(value.getData());
        } else {
            logFailure(value.getStatus(), value.getException(), value.getSso_url());
        }
    }

    private void logFailure(int code, String msg, String url) {
        Log.e("QBankLog", "HttpFailure: Code:" + code + "--Message:" + msg);
        handleStatus(code, msg, url);
    }

    /**
     * This method is public and not final, so subclasses can override it to react to other codes.
     * By default, codes outside 1001 to 1003 are only logged.
     */
    public void handleStatus(int code, String msg, String url) {
        switch (code) {
            case 1001:
            case 1002:
            case 1003:
                if (loadingView != null)
                    loadingView.onAuthError();
                break;
        }
    }

    public abstract void onSuccess(T data);

    @Override
    public final void onComplete() {
        if (loadingView != null)
            loadingView.dismissProgressDialog();
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("QBankLog", "Error: " + e.getMessage());
        if (loadingView != null)
            loadingView.dismissProgressDialog();

        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            errorCode = exception.code();
            errorMessage = exception.getMessage();
            parseHttpError(exception);
        } else if (e instanceof SocketTimeoutException) {
            // Timeouts also map to 1002, so they trigger onAuthError as well.
            errorCode = 1002;
            errorMessage = "服务器响应超时";
        }
        // The url is empty for transport errors, because only a parsed response carries an sso
        // url.
        logFailure(errorCode, errorMessage, "");

    }


    /**
     * The HTTP status set by onError stays unless the body parses. A null parse result or a parse
     * exception resets the code to 1002.
     */
    private final void parseHttpError(HttpException exception) {
        String errorJson = "";
        try {
            errorJson = exception.response().errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            OldQbankBaseModle modle = GSON.fromJson(errorJson, OldQbankBaseModle.class);
            if (modle != null) {
                errorCode = modle.getStatus();
                errorMessage = modle.getException();
            } else {
                errorCode = 1002;
                errorMessage = "HttpObserver:请求失败";
            }
        } catch (Exception e) {
            errorCode = 1002;
            errorMessage = "HttpObserver:Json信息异常";
            e.printStackTrace();
        }
    }
}
