package com.evdanix.qbank.bean

/**
 * The ntk answer envelope: code 200 carries the result, other codes a message (and for a login
 * redirect, the sso url).
 */
class BaseModle<T> {
    var code: Int = 0
    var msg: String? = null
    var result: T? = null
    var sso_url: String? = null
}
