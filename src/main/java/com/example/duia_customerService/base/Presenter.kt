/*
 * The presenter contract: attachView hands over the view, and detachView releases it.
 */
package com.example.duia_customerService.base

interface Presenter<V : BaseView> {

    fun detachView()

    fun attachView(view: V)
}
