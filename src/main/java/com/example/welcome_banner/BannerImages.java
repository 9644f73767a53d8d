/*
 * Turns stored image paths into Uris and uses Fresco's image pipeline to prefetch an image or to
 * check whether it is already on disk. preloadImage and isImageCached both go through Fresco's
 * global pipeline, so Fresco must be initialized before either is called.
 */
package com.example.welcome_banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class BannerImages {

    /**
     * ImageUrlUtils.getImageUrl turns imgPath into an absolute URL, which is then parsed into a
     * Uri.
     */
    public static Uri toImageUri(Context context, String imgPath) {
        String baseUrl = "";
        return Uri.parse(ImageUrlUtils.getImageUrl(imgPath));
    }


    /**
     * 预加载图片
     */
    public static void preloadImage(Context context, Uri uri) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        imageRequestBuilder.setProgressiveRenderingEnabled(true);
        ImageRequest imageRequest = imageRequestBuilder.build();
        // Fetching the decoded image pulls it through Fresco's caches, so a later display of the
        // same Uri can be served from them. The bitmap itself is not kept here.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, context); //缓存图片
        // The subscriber only logs. With CallerThreadExecutor its callbacks run on whatever
        // pipeline thread delivers the result, not necessarily the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                Log.e("downLoadImg", "onNewResultImpl");
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                Log.e("downLoadImg", "onFailureImpl");
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 判断是否已经有缓存
     */
    public static boolean isImageCached(Uri uri) {
        if (uri == null) {
            return false;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        // The encoded-image key depends on the request's source Uri, so the same Uri passed to
        // preloadImage produces a matching key. Only the main disk cache is checked, not the
        // in-memory bitmap cache.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
    }
}
