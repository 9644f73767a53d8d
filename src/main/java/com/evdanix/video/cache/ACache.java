/*
 * Stores string values as UTF-8 files in one directory, one file per key named after the key's
 * hashCode, so put, getAsString and remove all locate a key's file the same way.
 */
package com.evdanix.video.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件缓存：一个键一个文件，存字符串
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Creates the directory and any missing parents before any file is written.
        dir.mkdirs();
    }

    /** maxSize 与 maxCount 为缓存上限(不做淘汰) */
    public static ACache get(File dir, long maxSize, int maxCount) {
        // Each call builds a new instance over dir; separate instances share state only through
        // the files.
        return new ACache(dir);
    }

    public void put(String key, String value) {
        try {
            // A failed write is printed and swallowed, so the caller gets no signal and a later
            // read returns null or the older value.
            Files.write(new File(dir, String.valueOf(key.hashCode())).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        // A missing file and a read error both return null, so callers can't tell them apart.
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file existed for the key or it couldn't be deleted.
        return new File(dir, String.valueOf(key.hashCode())).delete();
    }
}
