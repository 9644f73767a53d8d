package com.android.duia.courses.model

/**
 * Answer of the course (ketang) api: code 0 is success, with the payload in data. The server sends
 * state/stateInfo/resInfo, read here as code/message/data.
 */
class ApiResponse<T> {
    @com.google.gson.annotations.SerializedName("resInfo")
    var data: T? = null

    @com.google.gson.annotations.SerializedName("state")
    var code: Int = 0

    @com.google.gson.annotations.SerializedName("stateInfo")
    var message: String? = null
}
