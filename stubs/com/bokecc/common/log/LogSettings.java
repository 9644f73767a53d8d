// Stand-in for the CC (bokecc) common SDK's log settings (not in the tree).
package com.bokecc.common.log;

public class LogSettings {
    public static String logDir;
    public static boolean consoleEnabled = true;
    public static boolean fileEnabled;
}
