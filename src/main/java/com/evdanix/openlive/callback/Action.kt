/*
 * Callback with no arguments and no result, run through execute().
 */
package com.evdanix.openlive.callback

interface Action {
    fun execute()
}
