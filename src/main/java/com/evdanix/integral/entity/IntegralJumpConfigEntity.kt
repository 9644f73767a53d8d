/*
 * Holds an activity's jump settings: type codes, title and target URL.
 */
package com.evdanix.integral.entity

data class IntegralJumpConfigEntity(
        val activityType: Int,
        val jumpType: Int,
        val title: String,
        val url: String
)
