package com.evdanix.qbank.listener

import android.os.Parcelable

/** Handed to the network-error page: called when the user taps retry. */
interface QbankNetWorkRetryListener : Parcelable {
    fun onRetry()
}
