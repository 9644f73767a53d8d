/*
 * Used as a flatMap step after a call that returns ApiResponse, it turns each response into a
 * one-item stream. A success code, compared ignoring case, emits getData, and anything else
 * becomes an ApiException built from getCode and getMsg. The check runs when the returned
 * Observable is subscribed, not when apply runs.
 */
package com.evdanix.guide.result;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * @Description: 引导
 */
public class ResponseMapper<Data> implements Function<ApiResponse<Data>, ObservableSource<Data>> {
    @Override
    public ObservableSource<Data> apply(final ApiResponse<Data> response) throws Exception {
        // 转换为observable，遵循rx_java的链式编程
        return Observable.create(new ObservableOnSubscribe<Data>() {

            @Override
            public void subscribe(ObservableEmitter<Data> emitter) throws Exception {
                // 统一判断code
                if (ApiResponse.CODE_SUCCESS.equalsIgnoreCase(response.responseCode())) {
                    // RxJava 2 rejects null items, so getData must be non-null for successful
                    // responses.
                    emitter.onNext(response.getData());
                } else if (ApiResponse.CODE_ERROR == response.responseCode()) {
                    // 抛出错误
                    emitter.onError(new ApiException(response.getCode(), response.getMsg()));
                } else {
                    // 抛出错误
                    emitter.onError(new ApiException(response.getCode(), response.getMsg()));
                }

                // 完成
                emitter.onComplete();// 订阅者会监听到

            }
        });
    }
}
