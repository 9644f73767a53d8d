package com.evdanix.qbank.ui.home

import com.evdanix.frame.LoginFacade
import com.evdanix.qbank.utils.QbankBroadcaster
import l.a.d0.g

/**
 * If not logged in, starts login with these tags; otherwise sends action 14. The argument is
 * ignored.
 */
internal class LoginCheckRefresh<T> private constructor() : g<Any> {
    override fun accept(t: Any?) {
        if(!LoginFacade.isLogin2()) {
            QbankBroadcaster.startLogin("modeltcont_index", "r_wrmkzc_modelregister")
        } else {
            QbankBroadcaster.sendQbankAction14()
        }
    }

    companion object {
        val instance = LoginCheckRefresh<Any>()
    }
}
