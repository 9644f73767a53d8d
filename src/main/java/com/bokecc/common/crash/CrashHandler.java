/*
 * Uncaught-exception handler that appends a stack trace with device and version details to a
 * crashlog file, then passes the exception to the previously installed default handler.
 * Constructing it registers it globally and deletes the crash log once it reaches 100 KB.
 */
package com.bokecc.common.crash;

import com.bokecc.common.log.LogSettings;
import com.bokecc.common.utils.DebugLog;
import com.bokecc.common.utils.FileUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        File crash = new File(LogSettings.logDir+"/crashlog");
        // 102400 bytes is 100 KB; the whole file is deleted rather than trimmed, so earlier
        // crashes are lost.
        if(crash.exists()&&crash.length()>=102400){
            crash.delete();
        }
    }

    private void saveCrashLog(String name, String log) {
        try {
            StringBuilder builder = new StringBuilder();

            // A null trace or one of 100 KB or more is not written at all.
            if (log != null && log.length() < 102400) {
                File crash = new File(LogSettings.logDir+"/crashlog");
                if(crash.exists()&&crash.length()>=102400){
                    crash.delete();
                }

                builder.append(DebugLog.getFormattedTime());
                builder.append("&").append(DebugLog.getDeviceModel());
                builder.append("&").append(DebugLog.getSystemVersion());
                builder.append("&").append(DebugLog.getAppVersion());
                builder.append("&").append(DebugLog.getSdkVersion());
                builder.append("&").append(name);
                // Header fields are joined by "&", and the trace starts on its own line after
                // them.
                builder.append("&").append("\n").append(log);
                builder.append("\n");

                FileUtil.writeFile(builder.toString().getBytes(),LogSettings.logDir, "/crashlog", false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logging and forwarding happen only when a prior default handler existed; otherwise this
        // method does nothing.
        if (this.defaultHandler != null) {
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            ex.printStackTrace(pw);

            saveCrashLog(thread.getName(), writer.toString());

            // Forwarding comes after the write, so the log is saved before the prior handler runs.
            this.defaultHandler.uncaughtException(thread, ex);
        }
    }
}
