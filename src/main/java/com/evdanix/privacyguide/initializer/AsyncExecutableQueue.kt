/*
 * Runs queued executables in the parent's priority order. Executables reporting isAsync go to a
 * background thread, and the rest run on the caller's thread.
 */
package com.evdanix.privacyguide.initializer

import java.util.concurrent.Executors

class AsyncExecutableQueue : ExecutableQueue() {

    /**
     * There is only one thread, so async executables run one after another in submission order and
     * may still be running after runAll returns.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private class AsyncExecutableRunner(val executable: Executable) : Runnable {

        override fun run() {
            executable.execute()
        }

    }

    fun runAll() {
        executables.forEach { executable ->
            when (executable) {
                is AsyncCapable -> {
                    if (executable.isAsync()) {
                        executor.submit(AsyncExecutableRunner(executable))
                    } else {
                        executable.execute()
                    }
                }
                else -> executable.execute()
            }
        }
    }
}
