/*
 * Log categories LogConfig uses to choose the log directory path.
 */
package com.bokecc.common.config;

public enum LogType {
    LIVE,VOD,CLASS,DEFAULT
}
