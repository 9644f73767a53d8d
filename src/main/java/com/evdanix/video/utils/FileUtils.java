/*
 * Deletes a path with all of its contents.
 */
package com.evdanix.video.utils;

import java.io.File;

/**
 * 删除文件或目录(连同其内容)
 */
public class FileUtils {

    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. Only the top
     * entry's result is returned. listFiles gives null for a plain file, which skips the loop.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
