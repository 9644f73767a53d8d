// Stand-in for the CC (bokecc) classroom SDK's download progress listener (not in the tree).
package com.bokecc.sskt.base.OkhttpNet;

public interface ProgressListener {
    void onProgressStart(long totalBytes);

    void onProgressChanged(long readBytes, long totalBytes);

    void onProgressFinish();
}
