package com.evdanix.qbankapp.appqbank.view.state

/**
 * Told when the user taps the retry view of an empty or error page.
 */
interface StateCallback {
    fun onRetry()
}
