/*
 * Names the error types passed to onError. Downloader reports 2, which is NETWORK_ERROR, and any
 * type outside 1 to 3 gives UNKNOWN.
 */
package app.download.live.config;

/**
 * 回放下载错误类型的说明
 */
public class CacheKeyGenerator {

    public static String getErrorMessage(int errorType) {
        switch (errorType) {
            case 1:
                return "INVALID_REQUEST";
            case 2:
                return "NETWORK_ERROR";
            case 3:
                return "PROCESS_FAIL";
            default:
                return "UNKNOWN";
        }
    }
}
