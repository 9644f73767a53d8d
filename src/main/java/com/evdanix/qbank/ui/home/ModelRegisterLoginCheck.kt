/*
 * Shared RxJava consumer that ignores its input and, like LoginCheckRefresh, sends signed-out
 * users to login with the same two arguments. Signed-in users trigger sendQbankAction13 instead.
 */
package com.evdanix.qbank.ui.home

import com.evdanix.frame.LoginFacade
import com.evdanix.qbank.utils.QbankBroadcaster
import io.reactivex.functions.Consumer
internal class ModelRegisterLoginCheck<T> private constructor() : Consumer<Any> {
    override fun accept(t: Any?) {
        if(!LoginFacade.isLogin2()) {
            QbankBroadcaster.startLogin("modeltcont_index", "r_wrmkzc_modelregister")
        } else {
            QbankBroadcaster.sendQbankAction13()
        }
    }

    companion object {
        val instance = ModelRegisterLoginCheck<Any>()
    }
}
