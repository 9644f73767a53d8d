package com.evdanix.privacyguide.initializer

/**
 * This interface represents a [Executable] who can ask its priority
 * The larger its priority, the earlier it will be executed.
 */
interface Prioritized {

    /**
     * To determinate the order of executables
     */
    val priority: () -> Int

    companion object Holder
}
