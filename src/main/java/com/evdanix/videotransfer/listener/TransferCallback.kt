/*
 * Callback that reports a boolean state change or a thrown error to its implementer.
 */
package com.evdanix.videotransfer.listener

interface TransferCallback {
    fun onStateChanged(state:Boolean)
    fun onError(error:Throwable)
}
