// Stand-in for the CC (bokecc) common SDK's console log writer (not in the tree).
package com.bokecc.common.log.writer;

public class LogWriter {
    public static boolean started;

    public static void start() { started = true; }

    public static void flush() { }
}
