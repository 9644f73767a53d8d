/*
 * Turns an Observable of BaseModle into ViewState updates passed to onData: LOADING (2) at
 * construction, SUCCESS (1) with resInfo on state 0, and error (0) otherwise. HTTP errors take
 * their code and message from a BaseModle parsed from the error body, falling back to 500 when
 * that fails. One ViewState instance is reused and changed in place for every update.
 */
package com.evdanix.onlineconfig.retrofit;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class BaseObserver2<T> implements Observer<BaseModle<T>> {
    /**
     * Kept between calls: a timeout or any non-HTTP error reports whatever code is stored, which
     * is 10000 until an HTTP error changes it.
     */
    private int errorCode = 10000;
    private String errorMessage = "";

    ViewState viewState = new ViewState(2, "LOADING");

    /**
     * onData runs from the constructor, before any subclass fields are initialized.
     */
    public BaseObserver2() {
        viewState.setData(null);
        onData(viewState);
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(BaseModle<T> baseModle) {
        if (baseModle != null && baseModle.getState() == 0) {
            viewState.setState(1);
            viewState.setMessage("SUCCESS");
            viewState.setData(baseModle.getResInfo());
            onData(viewState);
        } else {
            // stateInfo goes in as both message and result, so the message becomes for example
            // "busy---busy".
            updateState(baseModle.getState(),baseModle.getStateInfo(),baseModle.getStateInfo(),null);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            errorCode = exception.code();
            errorMessage = exception.getMessage();
            //返回统一错误结构。
            parseErrorBody(exception);
        } else if (e instanceof SocketTimeoutException) {
            errorMessage = "";
        }
        updateState(errorCode,errorMessage,"", null);

    }

    @Override
    public void onComplete() {

    }

    /**
     * ViewState keeps neither message nor code, so onData sees only state 0 and the given data.
     */
    private void updateState(int state,String msg, String result, T data){
        viewState.setData(data);
        viewState.setState(0);
        viewState.setMessage(msg + "---" + result);
        viewState.setCode(state);
        onData(viewState);
    }

    public abstract void onData(ViewState<T> res);


    private final void parseErrorBody(HttpException exception) {
        //统一错误处理
        String onResult = "";

        try {
            // A read failure is only logged; parsing then falls through to the 500 branches.
            onResult = exception.response().errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //失败解析错误体
        try {
            Gson gson = new Gson();
            BaseModle baseModle = gson.fromJson(onResult, BaseModle.class);
            if (baseModle != null) {
                errorCode = baseModle.getState();
                errorMessage = baseModle.getStateInfo();
            } else {
                // A body that parses to null, or whose parsing throws below, reports code 500 with
                // an empty message.
                errorCode = 500;
                errorMessage = "";// 服务器异常
            }
        } catch (Exception e) {
            errorCode = 500;
            errorMessage = "";// 服务器异常
            e.printStackTrace();
        }
    }
}
