/*
 * Derives an unpacked directory path from a package file, and deletes directory trees children
 * first.
 */
package app.download.live.task;

import java.io.File;

/**
 * 回放包文件与解压目录：目录为包路径去掉扩展名
 */
public class CacheFiles {

    public static String getKey(File file) {
        String path = file.getAbsolutePath();
        int dot = path.lastIndexOf('.');
        // The dot must come after the last separator, so /a/pkg.zip gives /a/pkg while /a/b.c/pkg
        // stays whole.
        return dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
    }

    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }
}
