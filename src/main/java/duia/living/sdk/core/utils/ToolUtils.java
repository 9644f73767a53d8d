package duia.living.sdk.core.utils;

import java.io.File;

import app.download.live.task.CacheFiles;

/**
 * 直播模块工具
 */
public class ToolUtils {
    /** The folder a downloaded replay package is unpacked into (the download's own key). */
    public static String getUnzipDir(String path) {
        return CacheFiles.getKey(new File(path));
    }
}
