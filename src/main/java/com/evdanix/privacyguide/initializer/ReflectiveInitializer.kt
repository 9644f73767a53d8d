/*
 * Runs the application's no-argument initialization methods at startup. init scans the target
 * object's declared methods and wraps each selected one as a MethodExecutable inside a dynamic
 * proxy. It adds each proxy to an AsyncExecutableQueue and then runs the queue once. The proxy
 * intercepts execute so that each success or exception is logged and reported to the
 * ExecutionListeners on the main thread. Other interface calls pass straight through.
 */
package com.evdanix.privacyguide.initializer

import android.app.Application
import android.util.Log
import com.evdanix.privacyguide.annotation.InitMethod
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *
 * The Reflective Initializer to Initialize Application
 * ReflectiveInitializer uses Dynamic Proxy to create a warpper
 * for [Executable]. While invoked. It will notify listener for
 * initialized methods.
 *
 */
class ReflectiveInitializer : Initializer {
    private val methodNames = mutableSetOf<String>()
    private val callbacks = mutableSetOf<ExecutionListener>()
    private val queue = AsyncExecutableQueue()
    private var initialized: Boolean = false

    override fun init(application: Application) {
        // The scan runs at most once per instance; later calls return immediately.
        if (initialized) return
        initialized = true
        var app: Any? = application
        // Under Tinker the init methods are looked up on its ApplicationLike instance
        if (application.javaClass.superclass?.name?.contains("Tinker", true) == true){
            app = findTinkerAppLike(application)
        }
        app?.let { target ->
            target.javaClass.declaredMethods.forEach { method ->
                if (method.parameterTypes.isNullOrEmpty()) {
                    // An InitMethod annotation supplies priority and isAsync. Methods added by
                    // name below use priority 0 and run synchronously.
                    method.getAnnotation(InitMethod::class.java)?.let {
                        queue.add(wrapExecutable(MethodExecutable(method, target, it)))
                    }
                    if (methodNames.contains(method.name)) {
                        queue.add(wrapExecutable(MethodExecutable(method, target)))
                    }
                }
            }
        }
        queue.runAll()
    }

    /**
     * Reads TinkerApplication.mInlineFence, then that fence's mAppLike. Class.forName throws if
     * either Tinker class is absent.
     */
    private fun findTinkerAppLike(application: Application): Any? {
        val clazz0 = Class.forName("com.tencent.tinker.loader.app.TinkerApplication")
        val clazz1 = Class.forName("com.tencent.tinker.entry.TinkerApplicationInlineFence")
        val mInlineFenceDecl = clazz0.getDeclaredField("mInlineFence")
        mInlineFenceDecl.isAccessible = true
        val mInlineFence = mInlineFenceDecl.get(application)
        val mAppLikeDecl = clazz1.getDeclaredField("mAppLike")
        mAppLikeDecl.isAccessible = true
        return mAppLikeDecl.get(mInlineFence)
    }

    private fun notifySuccess(executable: Executable) {
        callbacks.forEach {
            // Listeners are notified on the main thread, because execute may run on the queue's
            // background thread.
            GlobalScope.launch(Dispatchers.Main) {
                it.onSuccess(executable.name())
            }
        }
    }

    private fun notifyFailure(executable: Executable, error: Exception) {
        callbacks.forEach {
            GlobalScope.launch(Dispatchers.Main) {
                it.onFailure(executable.name(), error)
            }
        }
    }

    private fun wrapExecutable(executable: Executable): Executable {
        // The proxy implements every interface of the wrapped class. A wrapped MethodExecutable
        // therefore still passes the queue's Prioritized and AsyncCapable checks.
        val clazz = executable::class.java
        val wrapper = Proxy.newProxyInstance(
            clazz.classLoader,
            clazz.interfaces,
            ExecutableInvocationHandler(executable)
        ) as Executable
        return wrapper
    }

    private inner class ExecutableInvocationHandler(
        private val executable: Executable
    ) : InvocationHandler {

        override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
            // Other calls go straight to the wrapped executable, including hashCode, which the
            // queue uses for its tie-break.
            if (method.name != "execute") {
                return invokeSpec(method, executable, args)
            }
            return try {
                val result = invokeSpec(method, executable, args)
                notifySuccess(executable)
                result
            } catch (ex: Exception) {
                Log.e("ReflectiveInitializer", "Init method ${executable.name()} failed", ex)
                notifyFailure(executable, ex)
                null
            }
        }

        private fun invokeSpec(method: Method, instance: Any, args: Array<out Any>?): Any? {
            return if (args == null) {
                method.invoke(instance)
            } else {
                method.invoke(instance, *args.clone())
            }
        }
    }
}
