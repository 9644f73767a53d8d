/*
 * Reports the state of a network load as a Status plus an optional failure message. Success and
 * loading are shared instances, and each failure is a new one. equals() compares status and
 * message, so two failures with the same message are equal, and a null message matches only
 * another null.
 */
package com.android.duia.courses.network

/**
 * @ClassName NetworkState
 */
class NetworkState private constructor(val status: Status, private val msg: String? = null) {
    companion object {
        private val successState = NetworkState(Status.SUCCESS)
        private val loadingState = NetworkState(Status.LOADING)

        fun success() = successState

        fun loading() = loadingState

        fun failed(msg: String?) = NetworkState(Status.FAILED, msg)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkState) return false

        if (status != other.status) return false
        if (msg != other.msg) return false
        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetworkState(status=$status, msg=$msg)"
    }
}
