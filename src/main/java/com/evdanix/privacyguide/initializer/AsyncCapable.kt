package com.evdanix.privacyguide.initializer

/**
 * This interface represents a [Executable] who capable to execute in async manner and
 * ask whether it is asynchronous.
 *
 * The asynchronous property is determinated from its implementation
 */
interface AsyncCapable {
    /**
     * True sends the executable to the worker thread in AsyncExecutableQueue.runAll.
     */
    val isAsync: () -> Boolean
}
