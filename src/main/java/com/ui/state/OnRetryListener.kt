package com.ui.state

/** Called when the retry view of an error or empty page is tapped. */
interface OnRetryListener {
    fun onRetry()
}
