package com.evdanix.tool_core.helper;

import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;

import java.io.BufferedInputStream;

/**
 * 获取 stream
 */
public abstract class BufferedStreamSubscriber extends k.g.e.b<CloseableReference<k.g.d.f.g>> {
    @Override
    public void onNewResultImpl(k.g.e.c<CloseableReference<k.g.d.f.g>> dataSource) {
        // onStream is not called at all on this path, unlike a null reference, which calls it with
        // null.
        if (!dataSource.b()) {
            return;
        }

        CloseableReference<k.g.d.f.g> ref = dataSource.e();
        BufferedInputStream is = null;
        try {
            if (ref != null) {
                k.g.d.f.g pooledByteBuffer = ref.b();
                k.g.d.f.i_2 pooledByteBufferInputStream = new k.g.d.f.i_2(pooledByteBuffer);
                is = new BufferedInputStream(pooledByteBufferInputStream);
            }
            // Read the stream fully before returning, because the finally block closes the data
            // source right after.
            onStream(is);
        } finally {
            dataSource.close();
            CloseableReference.b(ref);
        }
    }

    protected abstract void onStream(@Nullable BufferedInputStream stream);
}
