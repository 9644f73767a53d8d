/*
 * A base presenter that holds a nullable view between attachView and detachView and disposes its
 * CompositeDisposable on detach.
 */
package com.example.duia_customerService.base

import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<V : BaseView>(val compositeDisposable: CompositeDisposable) :
    Presenter<V> {
    var view: V? = null
        private set

    override fun attachView(view: V) {
        this.view = view
    }

    /**
     * Once disposed, the composite disposes anything added to it later.
     */
    override fun detachView() {
        compositeDisposable.dispose()
        view = null
    }
}
