/*
 * A serializable generic response wrapper; every field has a default, so it can be built with no
 * arguments.
 */
package com.example.duia_customerService.base

import java.io.Serializable

data class BasicModel<T>(
    val code: Int = 0,
    val message: String? = null,
    val data: T? = null,
    val timestamp: Long = 0L
) : Serializable
