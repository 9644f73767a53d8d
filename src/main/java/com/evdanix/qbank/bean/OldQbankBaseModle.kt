package com.evdanix.qbank.bean

/**
 * The ntiku answer envelope: status 200 carries the data, other statuses an exception text.
 */
class OldQbankBaseModle<T> {
    var status: Int = 0
    var data: T? = null
    var exception: String? = null
    var sso_url: String? = null
}
