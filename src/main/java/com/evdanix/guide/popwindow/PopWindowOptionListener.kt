package com.evdanix.guide.popwindow

/**
 * The option chosen in an option pop window, by its index in the list shown.
 */
interface PopWindowOptionListener {
    fun onOptionSelected(index: Int)
}
