/*
 * Keeps executables sorted with higher priority first; executables that are not Prioritized count
 * as priority 0.
 */
package com.evdanix.privacyguide.initializer

abstract class ExecutableQueue : ExecutableMarker {

    /**
     * Never returns 0, so every add inserts, even a repeat. Ties go to the larger hashCode first:
     * priorities 5, 0, 0 with hashes 10 and 20 give 5, then 20, then 10.
     */
    private val executableSet = sortedSetOf<Executable>(Comparator { o1, o2 ->
        if (computePriority(o1) > computePriority(o2)
            || (computePriority(o1) >= computePriority(o2) && o1.hashCode() > o2.hashCode())
        ) {
            -1
        } else {
            1
        }
    })

    protected val executables: Set<Executable>
        get() = executableSet

    open fun add(executable: Executable) {
        executableSet.add(executable)
    }

    private fun computePriority(executable: Executable): Int {
        return when (executable) {
            is Prioritized -> executable.priority()
            else -> 0
        }
    }
}
