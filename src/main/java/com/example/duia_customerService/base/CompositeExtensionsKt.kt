/*
 * Lets a Disposable add itself to a CompositeDisposable, so the call can be chained straight after
 * subscribe.
 */
package com.example.duia_customerService.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addComposite(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}
