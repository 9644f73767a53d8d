/*
 * Generic result callback: onError carries nothing, and onSuccess carries a nullable value.
 */
package com.evdanix.qbank_transfer

/**
 * @describe 对外的口子
 */
interface Callback2<T> {
    fun onError()
    fun onSuccess(value: T?)
}
