package com.evdanix.qbankapp.appqbank.bean

/**
 * A result the view model hands to its page: code says which request and outcome, data its payload.
 */
data class PToVData(val code: Int, val data: Any?)
