package com.evdanix.privacyguide.initializer

/**
 * Listener interface for Executable
 */
interface ExecutionListener {
    /**
     * Called on the main thread, once per execute.
     */
    fun onSuccess(methodName: String)
    fun onFailure(methodName: String, exception: Exception)
}
