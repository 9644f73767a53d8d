package com.evdanix.privacyguide.initializer

/**
 * This interface represents a executable who can be executed and get its name
 */
interface Executable {
    /**
     * This is what ExecutionListener receives as methodName.
     */
    val name: () -> String
    fun execute()
}
