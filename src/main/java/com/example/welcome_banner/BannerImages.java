package com.example.welcome_banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.k_2;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class BannerImages {

    /**
     * The fragment displays through this conversion too, so a preload and the display request the
     * same Uri.
     */
    public static Uri toImageUri(Context context, String imgPath) {
        String baseUrl = "";
        return Uri.parse(ImageUrlHelper.getImageUrl(context, imgPath, baseUrl));
    }


    /**
     * 预加载图片
     */
    public static void preloadImage(Context context, Uri uri) {
        // This only warms the image pipeline ahead of display. The method returns at once and the
        // caller gets no result.
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        imageRequestBuilder.b(true);
        ImageRequest imageRequest = imageRequestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().a(imageRequest, context); //缓存图片
        // The subscriber only logs; the bitmap is not kept.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                Log.e("downLoadImg", "onNewResultImpl");
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                Log.e("downLoadImg", "onFailureImpl");
            }
        }, k.g.d.b.a.a());
    }

    /**
     * 判断是否已经有缓存
     */
    public static boolean isImageCached(Uri uri) {
        // A null Uri counts as not cached.
        if (uri == null) {
            return false;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        k.g.b.a.d cacheKey = com.facebook.imagepipeline.b.j_2.a().c(imageRequest, null);
        boolean isCache = k_2.o().h().c(cacheKey);
        return isCache;
    }
}
