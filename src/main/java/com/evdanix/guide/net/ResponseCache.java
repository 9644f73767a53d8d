/*
 * Stores response strings on disk in a single DiskLruCache under the app's cache directory, keyed
 * by the MD5 hex of their URL. The shared instance is built on the first getInstance call, and its
 * constructor decides whether a disk cache exists at all. When it doesn't, put and get quietly do
 * nothing or return null. putAsync hands put to a thread pool so callers don't block on disk
 * writes, while get reads on the caller's thread.
 */
package com.evdanix.guide.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.jakewharton.disklrucache.DiskLruCache;

/**
 * @Description: 引导
 */
public class ResponseCache {

    /**
     * Volatile so the double-checked lock in getInstance cannot hand another thread a partly
     * constructed object.
     */
    private static  volatile ResponseCache instance;
    private DiskLruCache diskCache;

    private ExecutorService executor;

    /**
     * 10 MiB serves both as the cache's size cap and as the free-space threshold checked before
     * the cache is opened.
     */
    private static final long DISK_CACHE_SIZE =  1024 * 1024 * 10; // 10M磁盘缓存

    public static ResponseCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ResponseCache.class) {
                if (instance == null) {
                    // The Context from the first call is the one kept; contexts passed to later
                    // calls are ignored.
                    instance = new ResponseCache(context);
                }
            }
        }

        return instance;
    }

    private ResponseCache(Context context) {
        executor = Executors.newCachedThreadPool();
        File diskCacheDir = getDiskCacheDir(context, "responses");
        if (!diskCacheDir.exists()) {
            Log.d("CacheManager", "!diskCacheDir.exists() --- diskCacheDir.mkdirs()=" + diskCacheDir.mkdirs());
        }


        // 可用空间超过10M时才开启磁盘缓存
        if (diskCacheDir.getUsableSpace() > DISK_CACHE_SIZE) {
            // With 10485760 bytes or less usable, diskCache stays null and put and get act as a
            // miss.
            try {
                // DiskLruCache discards its contents when the app version differs from the one the
                // cache was written with; a value count of 1 means each entry holds one stream, at
                // index 0.
                diskCache = DiskLruCache.open(diskCacheDir, getAppVersion(context), 1, DISK_CACHE_SIZE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void put(String url, String response) {
        if(diskCache == null) {
            return;
        }
        DiskLruCache.Editor edit = null;
        OutputStream outputStream = null;
        try {
            // edit returns null while another edit of the same key is still open, and that write
            // is then skipped.
            edit = diskCache.edit(md5(url));
            if (edit == null) {
                return;
            }
            outputStream = edit.newOutputStream(0);
            // Bytes use the platform default charset, matching new String in get.
            outputStream.write(response.getBytes());
            outputStream.flush();
            edit.commit();
            // Cleared after commit so the catch block doesn't abort an edit that already
            // succeeded.
            edit = null;
            diskCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
            if (edit != null) {
                try {
                    edit.abort();
                } catch (IOException abortException) {
                    abortException.printStackTrace();
                }
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void putAsync(final String url, final String response) {
        // The Future is dropped, so failures only show up as the stack trace printed inside put.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                put(url, response);
            }
        });
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();

            // If hashing fails, the raw string becomes the key.
            return string;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads bytes below 16 so every byte gives two hex digits: for 0x0A, toHexString yields
            // "a" and the padding makes "0a", so a 16-byte digest always gives 32 characters.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }

            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }


    /**
     * Returns the cached body, or null when there is no disk cache, the key is missing, or a read
     * fails.
     */
    public String get(String url) {
        if (diskCache == null) {
            return null;
        }

        FileInputStream fileInputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(md5(url));
            if(snapshot == null) {
                return null;
            }
            fileInputStream = (FileInputStream) snapshot.getInputStream(0);
            outputStream = new ByteArrayOutputStream();

            final byte[] buf = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            while ((length = fileInputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, length);
            }
            byte[] data = outputStream.toByteArray();
            return new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }


    private File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }
    private int getAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int appVersion = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                appVersion = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays 0 when the package lookup fails, so the cache is then opened with version 0.
        return appVersion;
    }

}
