/*
 * Turns an RxJava stream of BaseModle responses into RequestState updates, which reach subclasses
 * through the abstract updateState. One RequestState instance is mutated and passed on every
 * update, so subclasses always receive the same object. The constructor pushes the loading state
 * (2) right away. That call runs before any subclass field initializers, so an updateState
 * override sees those fields unset. Server codes and transport errors both end in a state of 1
 * (success) or 0 (fail).
 */
package com.evdanix.qbank.network;

import com.evdanix.qbank.bean.BaseModle;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import retrofit2.HttpException;

public abstract class BaseModleObserver<T> implements Observer<BaseModle<T>> {

    /**
     * This default is used by onError when the throwable is neither an HttpException nor a
     * timeout. Because it is a field, a value set by an earlier error stays.
     */
    private int errorCode = -10000;
    private String errorMessage = "未知的错误！";


    // state values: 2 loading, 1 success, 0 fail
    RequestState<T> state = new RequestState<>(2, "LOADING");

    public BaseModleObserver() {
        state.setData(null);
        updateState(state);
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    public abstract void updateState(RequestState<T> state);

    @Override
    public final void onNext(BaseModle<T> value) {
        // The code mapping is: 200 means success with the result, 550 means failure that still
        // carries the result as data, 302 means success with null data, and any other code means
        // failure with null data.
        if (value != null && value.getCode() == 200) {
            state.setState(1);
            state.setMessage("SUCCESS");
            state.setData(value.getResult());
            updateState(state);
        } else if (value != null && value.getCode() == 550) {
            showError(value.getCode(), value.getMsg(), value.getSso_url(), value.getResult());
        } else if (value != null && value.getCode() == 302) {
            state.setState(1);
            state.setMessage("SUCCESS");
            state.setData(null);
            updateState(state);
        } else {
            showError(value.getCode(), value.getMsg(), value.getSso_url(), null);
        }
    }

    private void showError(int code, String msg, String url, T data) {
        state.setData(data);
        state.setState(0);
        // For example, msg "bad" with url "" gives the message "bad---".
        state.setMessage(msg + "---" + url);
        state.setCode(code);
        updateState(state);

    }

    @Override
    public final void onError(Throwable e) {
        // The HTTP status is recorded first. parseHttpError then overwrites the code and message
        // if the error body parses as a BaseModle.
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            errorCode = exception.code();
            errorMessage = exception.getMessage();
            parseHttpError(exception);
        } else if (e instanceof SocketTimeoutException) {
            errorCode = -10000;
            errorMessage = "服务器响应超时";
        }
        showError(errorCode, errorMessage, "", null);
    }

    @Override
    public void onComplete() {

    }


    /**
     * If reading the body fails, errorJson stays empty. Gson returns null for empty input, so that
     * case lands in the "请求失败" branch.
     */
    private final void parseHttpError(HttpException exception) {
        String errorJson = "";
        try {
            errorJson = exception.response().errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            Gson gson = new Gson();
            BaseModle modle = gson.fromJson(errorJson, BaseModle.class);
            if (modle != null) {
                errorCode = modle.getCode();
                errorMessage = modle.getMsg();
            } else {
                errorCode = -10000;
                errorMessage = "HttpObserver:请求失败";
            }
        } catch (Exception e) {
            errorCode = -10000;
            errorMessage = "HttpObserver:Json信息异常";
            e.printStackTrace();
        }
    }
}
