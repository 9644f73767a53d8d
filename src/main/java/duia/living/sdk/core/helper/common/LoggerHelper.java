/*
 * Writes an error-level log line tagged with location. Its text is message followed directly by
 * value.
 */
package duia.living.sdk.core.helper.common;

import android.util.Log;

/**
 * 直播模块日志：message、附加值、是否写文件、位置
 */
public class LoggerHelper {
    public static void e(String message, String value, boolean toFile, String location) {
        Log.e(location, message + value);
    }
}
