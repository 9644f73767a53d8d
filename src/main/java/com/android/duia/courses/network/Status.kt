/*
 * The three states a NetworkState can report: in progress, succeeded or failed.
 */
package com.android.duia.courses.network

/**
 * @ClassName Status
 */
enum class Status {
    LOADING,
    SUCCESS,
    FAILED
}
