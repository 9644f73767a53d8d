/*
 * Provides a process-wide device identifier singleton that must be initialised once from the
 * Application before use. init registers the application with ApplicationsHelper and then
 * synchronously repairs the backup copies. getUniqueID caches the id in memory. It reads the id
 * from backup files first and only generates a new one through IDCreator when no valid backup is
 * found. Before init, it logs an error and returns an empty string.
 */
package com.evdanix.unique_id

import android.app.Application
import android.util.Log

class DuiaUniqueID private constructor() {
    private val tag: String = DuiaUniqueID::class.java.simpleName
    private var initialized = false
    private var uniqueId: String = ""

    /**
     * 初始化 在Application中调用
     */
    fun init(application: Application) {
        // Repeat calls are ignored, so the backup repair runs at most once per instance.
        if (!initialized) {
            initialized = true
            ApplicationsHelper.getInstance().init(application)
            // Runs directly on the calling thread, so all file checks and writes finish before
            // init returns.
            RestoreBackupTask.run()
        }
    }

    /**
     * 获取唯一id
     */
    @Synchronized
    fun getUniqueID(): String {
        if (!initialized) {
            Log.e(tag, "请先调用DuiaUniqueID.INSTANCE.init()")
            return ""
        }
        // An empty cache means the id has not been loaded yet, so the file lookup runs first.
        if (uniqueId.isEmpty()) {
            uniqueId = UniqueIdStorage.readBackupId()
            Log.d(tag, "getUniqueID from file")
        }
        if (uniqueId.isEmpty()) {
            uniqueId = createUniqueId()
            Log.d(tag, "getUniqueID createID")
        }
        Log.d(tag, "getUniqueID mUniqueID = $uniqueId")
        return uniqueId
    }

    /**
     * This method is public and not synchronized, so calling it directly replaces an already
     * cached id.
     */
    fun createUniqueId(): String {
        uniqueId = IDCreator.INSTANCE.getUniqueId()
        return uniqueId
    }

    /**
     * 恢复备份DeviceID
     */
    private object RestoreBackupTask : Runnable {
        override fun run() {
            UniqueIdStorage.restoreBackup()
        }
    }

    companion object {
        /**
         * Synchronized lazy initialisation yields one instance shared across threads.
         */
        val INSTANCE: DuiaUniqueID by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DuiaUniqueID() }
    }
}
