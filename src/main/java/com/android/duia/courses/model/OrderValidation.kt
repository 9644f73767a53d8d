package com.android.duia.courses.model

/** Answer of pay/validateBalance: a status text, and the key of the free order to pay. */
class OrderValidation {
    var status: String? = null
    var key: String? = null
}
