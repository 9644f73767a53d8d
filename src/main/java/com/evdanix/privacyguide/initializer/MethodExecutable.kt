package com.evdanix.privacyguide.initializer

import com.evdanix.privacyguide.annotation.InitMethod
import java.lang.reflect.Method

/**
 * An [Executable] to wrapped a method who will be executed
 *
 * The [isAsync] and [priority] is determinated from its [configAnnotation]
 */
class MethodExecutable(
    private val method: Method,
    private val obj: Any,
    private val configAnnotation: InitMethod? = null
) : Executable,
    Prioritized,
    AsyncCapable {

    override fun execute() {
        // The method must take no arguments; ReflectiveInitializer checks this before wrapping.
        method.isAccessible = true
        method.invoke(obj)
    }

    override val name: () -> String
        get() = { method.name }

    /**
     * Without an annotation the method runs synchronously with priority 0.
     */
    override val isAsync: () -> Boolean
        get() = { configAnnotation?.isAsync ?: false }

    override val priority: () -> Int
        get() = { configAnnotation?.priority ?: 0 }

}
