/*
 * Keeps string keys and values in a java.util.Properties map that mirrors one file. The
 * constructor loads the file if it exists, each put rewrites the whole file, and clear empties the
 * map and deletes the file. The public methods are synchronized, so one store can be shared across
 * threads.
 */
package com.evdanix.onlineconfig.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * A small string store kept as one properties file, dir/name.
 */
public class CacheStore {
    private final File file;
    private final Properties values = new Properties();

    /**
     * A file that fails to load only prints the error, and the store starts with whatever was read
     * before the failure.
     */
    private CacheStore(File file) {
        this.file = file;
        // A missing file is the normal first-run case and gives an empty store.
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static CacheStore create(File dir, String name) {
        return new CacheStore(new File(dir, name));
    }

    /**
     * Properties rejects a null key or value with a NullPointerException.
     */
    public synchronized void put(String key, String value) {
        values.setProperty(key, value);
        save();
    }

    /**
     * Returns null when the key is absent.
     */
    public synchronized String getString(String key) {
        return values.getProperty(key);
    }

    public synchronized void clear() {
        values.clear();
        // Deleting the file means a store reopened later starts empty, rather than reloading the
        // old values.
        file.delete();
    }

    /**
     * Not synchronized itself; it runs only from put, which holds the lock. A failed write is
     * printed, and the value stays in memory while the file keeps its old contents.
     */
    private void save() {
        try (FileOutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
