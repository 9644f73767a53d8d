/*
 * Builds one Fresco ImagePipelineConfig on first request and then returns that same object on
 * every later call. getPipeline creates a builder and passes it to configure. configure takes the
 * bitmap memory-cache limits from PoolParamsSupplier and the encoded memory-cache limits from
 * fixed values sized by cacheSize. It also sets up a 200 MB disk cache in the directory chosen by
 * getDiskCacheDir, decodes bitmaps as RGB_565 and enables downsampling. Only the context from the
 * first call shapes the config.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.mars.xlog.Log;

import java.io.File;

public class ImageCacheConfig {

    //内存缓存的大小，为最大可用内存的1/50
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * Worked example: with a maxMemory of 268435456 bytes (256 MB), cacheSize is 268435456 / 50 =
     * 5368709 bytes, about 5.1 MB.
     */
    public static final int cacheSize = maxMemory / 50;
    /**
     * Stays null until the first getPipeline call, then holds the built config for the rest of the
     * process.
     */
    private static ImagePipelineConfig pipeline = null;

    private static void configure(ImagePipelineConfig.Builder builder, final Context context) {

        // Fresco's argument order is: total cache size, maximum entries, eviction-queue size,
        // eviction-queue entries, and largest single entry. Here that is cacheSize bytes in total,
        // no entry-count limit, a cacheSize-byte eviction queue of at most 1000 entries, and no
        // per-entry size cap.
        final MemoryCacheParams pool = new MemoryCacheParams(cacheSize, Integer.MAX_VALUE,
                cacheSize, 1000, Integer.MAX_VALUE);

        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Bitmap memory-cache limits come from the device memory class through PoolParamsSupplier,
        // not from cacheSize.
        builder.setBitmapMemoryCacheParamsSupplier(new PoolParamsSupplier(activityManager));

        // This supplier returns the same pool instance on every call, so the encoded-cache limits
        // never change after configure runs.
        builder.setEncodedMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return pool;
            }
        });

        DiskCacheConfig.Builder diskCacheBuilder = DiskCacheConfig.newBuilder(context);
        // Cached files go to <cache dir>/imagepipeline_cache. The size cap is 200L * 1024 * 1024 =
        // 209715200 bytes; the L suffix keeps that product in long arithmetic.
        diskCacheBuilder.setBaseDirectoryPath(getDiskCacheDir(context));
        diskCacheBuilder.setBaseDirectoryName("imagepipeline_cache");
        diskCacheBuilder.setMaxCacheSize(200L * 1024 * 1024);

        builder.setMainDiskCacheConfig(diskCacheBuilder.build());
        // RGB_565 stores 2 bytes per pixel with no alpha channel, against 4 bytes for ARGB_8888.
        builder.setBitmapsConfig(Bitmap.Config.RGB_565);

        builder.setDownsampleEnabled(true);
        Log.d("LG", "fresco内存缓存的空间:" + cacheSize);
    }

    /**
     * The first caller's context decides the config; a context passed on any later call is ignored
     * once pipeline is set.
     */
    public static ImagePipelineConfig getPipeline(Context context) {
        if (pipeline == null) {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            configure(builder, context);
            pipeline = builder.build();
        }
        return pipeline;
    }

    /**
     * When hasExternalCache is true, this returns the app's external cache directory. Otherwise it
     * builds <external storage>/Android/data/<package>/cache/, creating it if needed.
     */
    public static File getDiskCacheDir(Context context) {
        if (hasExternalCache()) {
            return context.getExternalCacheDir();
        }
        final String cachePath = "/Android/data/" + context.getPackageName() + "/cache/";
        return ensureDir(Environment.getExternalStorageDirectory().getPath() + cachePath, "");
    }

    /**
     * Returns true on API level 8 and above.
     */
    public static boolean hasExternalCache() {
        return Build.VERSION.SDK_INT >= 8;
    }

    /**
     * Creates the directory and any missing parents when it does not exist, then returns a File
     * for the given name resolved against that directory.
     */
    public static File ensureDir(String dir, String file) {
        final File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        return new File(dir, file);
    }

}
