package com.evdanix.qbank.ui.home

import com.evdanix.frame.LoginFacade
import com.evdanix.qbank.utils.QbankBroadcaster
import l.a.d0.g

/**
 * If not logged in, starts login with these tags; otherwise sends action 13. The argument is
 * ignored.
 */
internal class ModelRegisterLoginCheck<T> private constructor() : g<Any> {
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
