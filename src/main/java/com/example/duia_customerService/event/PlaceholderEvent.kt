/*
 * An event type whose code property throws NullPointerException on every read, so it never yields
 * a value.
 */
package com.example.duia_customerService.event

class PlaceholderEvent {
    val code: Int
        get() = throw NullPointerException()
}
