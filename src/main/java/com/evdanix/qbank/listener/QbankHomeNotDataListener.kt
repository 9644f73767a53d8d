package com.evdanix.qbank.listener

import android.os.Parcelable

/** Handed to a home module fragment in its arguments: called when the module has no data. */
interface QbankHomeNotDataListener : Parcelable {
    fun onNotData()
}
