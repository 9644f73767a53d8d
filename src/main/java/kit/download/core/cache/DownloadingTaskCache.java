/*
 * A process-wide concurrent map of in-progress download tasks; callers share and change the
 * returned map directly.
 */
package kit.download.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 直播(10)下载中的任务，按文件名
 */
public class DownloadingTaskCache {
    private static final Map<String, Object> tasks = new ConcurrentHashMap<>();

    public static Map<String, Object> getTasks() {
        return tasks;
    }
}
