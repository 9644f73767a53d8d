/*
 * Binds a click listener to a view through RxBinding with throttleFirst. Only the first click in
 * each one-second window reaches the listener. For example, clicks at 0 s, 0.4 s and 1.2 s deliver
 * the ones at 0 s and 1.2 s.
 */
package com.android.duia.courses.util

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * @ClassName ClickThrottler
 */
object ClickThrottler {

    fun bindThrottledClick(
        target: View,
        listener: View.OnClickListener
    ) {
        // 1秒内只响应第一次点击
        val disposable = RxView.clicks(target)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(
                ThrottledClickConsumer(
                    listener,
                    target
                )
            )

        disposable.isDisposed
    }
}
