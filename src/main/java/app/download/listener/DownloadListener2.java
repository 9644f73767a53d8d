/*
 * Callbacks a downloader uses to report progress, its start with the total size, errors with a
 * type code, completion and status changes.
 */
package app.download.listener;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

public interface DownloadListener2 {
    void onProgress(long cur, long end, String tag);

    void onStart(long totalSize, String name);

    void onError(DWLiveException e, int errorType);

    void onComplete(String mediaId);

    void onStatusChange(String mediaId, int newStatus);
}
