/*
 * Both methods build an ImageRequest from the uri, with no caller context, and subscribe the
 * caller's subscriber to the pipeline's data source. The encoded fetch delivers undecoded bytes,
 * and the decoded fetch delivers a CloseableImage.
 */
package com.evdanix.tool_core.helper;

import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Fetches images through Fresco's pipeline without a view: the encoded bytes as a stream, or the
 * decoded bitmap.
 */
public class ImageDownloadHelper {

    public static void downloadStream(Uri uri, DataSubscriber<CloseableReference<PooledByteBuffer>> subscriber) {
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), null);
        // CallerThreadExecutor runs the callbacks on whichever thread the pipeline finishes on,
        // usually not the main one, so views must be updated via the main thread. The subscriber
        // owns any reference it takes and should close it.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    public static void downloadBitmap(Uri uri, DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(uri), null);
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }
}
