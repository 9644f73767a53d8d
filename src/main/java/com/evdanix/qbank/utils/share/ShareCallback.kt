package com.evdanix.qbank.utils.share

/** The result of saving a report as an image: its path, or an error. */
interface ShareCallback {
    fun onSuccess(imgPath: String?)
    fun onError()
}
