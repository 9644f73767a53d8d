// Stand-in for the CC (bokecc) common SDK's file logger (not in the tree): the file log is either
// running or not; nothing is buffered, so flush has nothing to write.
package com.bokecc.common.log;

public class FileLogger {
    public static boolean started;

    public static void start() { started = true; }

    public static void flush() { }
}
