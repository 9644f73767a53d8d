/*
 * Adapts a click listener to an RxJava Consumer. Each emitted item, whatever its value, calls
 * onClick with the stored view.
 */
package com.android.duia.courses.util

import android.view.View
import io.reactivex.functions.Consumer

internal class ThrottledClickConsumer<T>(
    private val listener: View.OnClickListener,
    private val view: View
) : Consumer<T> {
    override fun accept(p: T) {
        listener.onClick(view)
    }
}
