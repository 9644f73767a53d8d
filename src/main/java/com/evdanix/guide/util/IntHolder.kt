package com.evdanix.guide.util

/**
 * Extra offset, in pixels, that the chat list scrolls past the second-to-last line.
 */
object IntHolder {
    @JvmField
    var value: Int = 0
}
