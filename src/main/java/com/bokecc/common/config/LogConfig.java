/*
 * Holds process-wide logging setup. It picks a log directory under the storage dir, sets the
 * console and file flags in LogSettings, and starts either FileLogger or LogWriter. It then
 * installs a crash handler. init passes the DEFAULT type, so logs go to /bokecc/log. flush reads
 * the same fileEnabled flag, so it flushes whichever writer init started.
 */
package com.bokecc.common.config;

import android.content.Context;

import com.bokecc.common.crash.CrashHandler;
import com.bokecc.common.log.FileLogger;
import com.bokecc.common.log.LogSettings;
import com.bokecc.common.log.writer.LogWriter;
import com.bokecc.common.utils.DebugLog;

import java.util.concurrent.CopyOnWriteArrayList;

public class LogConfig {
    /**
     * Holder class creates the singleton lazily and thread-safely on the first getInstance call.
     */
    private static class InstanceHolder {
        public static LogConfig instance = new LogConfig();
    }

    public static Context context;
    public static CopyOnWriteArrayList<String> logFiles = new CopyOnWriteArrayList<>();
    public static boolean initialized = false;

    public static LogConfig getInstance() {
        return InstanceHolder.instance;
    }

    private LogConfig() {
    }

    public void flush() {
        if (LogSettings.fileEnabled) {
            FileLogger.flush();
        } else {
            LogWriter.flush();
        }
    }

    private void initWithType(Context context, boolean consoleEnabled, boolean fileEnabled, LogType logType) {
        // context is static, so this replaces the value every reader of LogConfig.context sees.
        this.context = context;
        if (logType == LogType.LIVE) {
            LogSettings.logDir = DebugLog.getStorageDir(context) + "/bokecc/log/live";
        } else {
            if (logType == LogType.VOD) {
                LogSettings.logDir = DebugLog.getStorageDir(context) + "/bokecc/log/vod";
            } else {
                if (logType == LogType.CLASS) {
                    LogSettings.logDir = DebugLog.getStorageDir(context) + "/bokecc/log/class";
                } else {
                    LogSettings.logDir = DebugLog.getStorageDir(context) + "/bokecc/log";
                }
            }
        }
        LogSettings.consoleEnabled = consoleEnabled;
        LogSettings.fileEnabled = fileEnabled;

        // Exactly one writer is started, chosen by the fileEnabled flag set just above.
        if (LogSettings.fileEnabled) {
            FileLogger.start();
        } else {
            LogWriter.start();
        }

        // Each call installs another CrashHandler, which chains to the handler that was default
        // before it.
        new CrashHandler();
    }

    public void init(Context context, boolean consoleEnabled, boolean fileEnabled) {
        initWithType(context, consoleEnabled, fileEnabled, LogType.DEFAULT);
    }
}
