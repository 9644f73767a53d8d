package com.evdanix.privacyguide.annotation

/**
 * Marks a no-argument method of the Application that ReflectiveInitializer runs once privacy is
 * accepted. A larger [priority] runs earlier; [isAsync] runs it on the worker thread.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class InitMethod(val priority: Int = 0, val isAsync: Boolean = false)
