/*
 * Callback whose execute() returns an Int.
 */
package com.evdanix.openlive.callback

interface IntAction {
    fun execute():Int
}
