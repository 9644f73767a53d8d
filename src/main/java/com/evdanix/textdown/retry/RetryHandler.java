/*
 * Function meant for retryWhen that decides, error by error, whether to resubscribe. Each incoming
 * error is paired with an attempt number from 1 to 4. A connection or timeout failure on attempts
 * 1 to 3 returns a timer, and its emission triggers the next subscription. Any other error, or the
 * fourth failure, is passed on as an error, which ends the stream with that throwable.
 */
package com.evdanix.textdown.retry;

import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <p>
 * 描述：控制重试的逻辑
 */

public class RetryHandler implements Function<Observable<? extends Throwable>, Observable<?>> {
    //重试次数
    private int maxRetries = 3;
    //重试间隔
    private long retryDelayMs = 3000;
    //重试因子
    private long retryStepMs = 3000;

    @Override
    public Observable<?> apply(@NonNull Observable<? extends Throwable> observable) throws Exception {
        // Zipping with range(1, 4) numbers each error in order, so the first failure is attempt 1.
        return observable.zipWith(
                Observable.range(1, maxRetries + 1),
                new BiFunction<Throwable, Integer, RetryInfo>() {
                    @Override
                    public RetryInfo apply(@NonNull Throwable throwable, @NonNull Integer integer) throws Exception {
                        return new RetryInfo(throwable, integer);
                    }
                })
                .flatMap(new Function<RetryInfo, Observable<?>>() {
                    @Override
                    public Observable<?> apply(@NonNull RetryInfo retryInfo) throws Exception {
                        // Only these three exception types are retried. Any other error fails at
                        // once, even on attempt 1.
                        if ((retryInfo.error instanceof ConnectException ||
                                retryInfo.error instanceof SocketTimeoutException ||
                                retryInfo.error instanceof TimeoutException)
                                && retryInfo.attempt < maxRetries + 1) {
                            Log.e("TextDown", "下载课件失败--" + retryInfo.error.getMessage());
                            // The delay grows by retryStepMs per attempt: attempt 1 waits 3000 ms,
                            // attempt 2 waits 6000 ms and attempt 3 waits 9000 ms.
                            return Observable.timer(retryDelayMs + (retryInfo.attempt - 1) * retryStepMs, TimeUnit.MILLISECONDS);
                        }
                        Log.e("TextDown", "下载课件失败不做重试--" + retryInfo.error.getMessage());
                        // Returning an error makes retryWhen stop resubscribing and send this
                        // throwable to the downstream onError.
                        return Observable.error(retryInfo.error);
                    }
                });
    }

    /**
     * Pairs a failure with its attempt number so the flatMap step can check both.
     */
    private class RetryInfo {
        private int attempt;
        private Throwable error;

        public RetryInfo(Throwable throwable, int i) {
            this.attempt = i;
            this.error = throwable;
        }
    }
}
