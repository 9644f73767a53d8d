/*
 * Fresco data subscriber that waits for the finished byte-buffer result, wraps the pooled buffer
 * in a buffered InputStream, hands it to onStream, and then closes both the data source and the
 * buffer reference.
 */
package com.evdanix.tool_core.helper;

import androidx.annotation.Nullable;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.io.BufferedInputStream;

/**
 * 获取 stream
 */
public abstract class BufferedStreamSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
    @Override
    public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        // Intermediate results are skipped; only the finished result is read and then closed.
        if (!dataSource.isFinished()) {
            return;
        }

        CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
        BufferedInputStream is = null;
        try {
            if (ref != null) {
                PooledByteBuffer pooledByteBuffer = ref.get();
                PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(pooledByteBuffer);
                is = new BufferedInputStream(pooledByteBufferInputStream);
            }
            // Called with null when the source finished without a result; the stream is usable
            // only until this returns, because the finally block releases the pooled buffer.
            onStream(is);
        } finally {
            dataSource.close();
            CloseableReference.closeSafely(ref);
        }
    }

    protected abstract void onStream(@Nullable BufferedInputStream stream);
}
