/*
 * Keeps one persisted DownloadInfo record in step with a Downloader and an Unzipper that work on
 * the file named by the record under DownSettings.cacheDir. bindInfo chooses what to do from the
 * stored status: 200 finishes the download, and any status below 12 or equal to 400 restarts
 * unpacking, or a fresh download if the file is gone. The downloader's 400 status change and the
 * unzipper's callbacks write the new status into info and persist it through
 * DuiaDownData.updateTask. sync copies the live state back into info. The file, downloader and
 * unzipper are each created lazily once and shared. The file must exist before the unzipper,
 * because the unzipper's key comes from the file.
 */
package app.download.listener;

import app.download.live.config.CacheKeyGenerator;
import app.download.live.config.DownSettings;
import app.download.live.task.CacheFiles;
import app.download.task.Unzipper;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadTask {

    File file;
    Downloader downloader;
    Unzipper unzipper;
    /**
     * Bytes gained since the previous sync, never negative.
     */
    long progressDelta;
    DownloadInfo info;
    /**
     * Progress value seen at the previous sync, used to compute progressDelta.
     */
    long lastPosition;

    private void ensureFile() {
        if (file == null) {
            // Set only once, so later changes to the file name in info do not move the file.
            file = new File(DownSettings.cacheDir, info.getFileName());
        }
    }

    public void bindInfo(DownloadInfo info) {
        this.info = info;
        ensureFile();

        if (info.getStatus() == 200) {
            complete();
        } else if (info.getStatus() < 12 || info.getStatus() == 400) {
            startUnzipper();
            // A new Unzipper starts at 10, so the stored status is copied in before resume runs.
            unzipper.setStatus(info.getStatus());
            resume();
        }
    }

    public void startUnzipper() {
        if (unzipper == null) {
            // The same key later names the directory that deleteFiles removes.
            final String key = CacheFiles.getKey(file);
            unzipper = new Unzipper(new Unzipper.DecompressCallback() {
                @Override
                public void onSuccess() {
                    // Both callbacks run on the unzipper's worker thread. They update info and the
                    // unzipper together so that sync and getStatus agree.
                    info.setStatus(12);
                    unzipper.setStatus(12);
                    DuiaDownData.updateTask(info);
                }

                @Override
                public void onError(int code, String message) {
                    info.setStatus(13);
                    unzipper.setStatus(13);
                    DuiaDownData.updateTask(info);
                }
            }, file, key);
        }
    }

    public void deleteFiles() {
        // The download is cancelled first so it stops writing to the file that is about to be
        // deleted.
        if (downloader != null) {
            downloader.cancel();
        }
        ensureFile();
        // Deletion runs on its own thread, so this method returns before the files are gone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                file.delete();
                CacheFiles.deleteDir(new File(CacheFiles.getKey(file)));
            }
        }).start();
    }

    public long getEnd() {
        return info.getEnd();
    }

    public String getFileName() {
        return info.getFileName();
    }

    public long getStart() {
        return info.getStart();
    }

    public int getStatus() {
        return info.getStatus();
    }

    public void pause() {
        if (downloader != null) {
            downloader.pause();
        }
    }

    /**
     * Drops the partial file and persists start 0 with status 100, making sure a downloader
     * exists.
     */
    public void reset() {
        file.delete();
        if (downloader == null) {
            startDownloader();
        }
        info.setStart(0);
        info.setStatus(100);
        DuiaDownData.updateTask(info);
    }

    public void complete() {
        if (downloader == null) {
            startDownloader();
        }
        downloader.finish();
    }

    public void resume() {
        startUnzipper();
        // An existing file is unpacked. A missing one triggers a fresh download through reset.
        // decompress ignores the call while an earlier unpack is still running.
        if (file.exists()) {
            unzipper.decompress();
        } else {
            reset();
        }
    }

    public void sync() {
        // Once unpacked (12), info is left untouched.
        if (info.getStatus() == 12) {
            return;
        }

        if (downloader != null) {

            // 400: download finished, the state now comes from unpacking
            if (downloader.getStatus() == 400) {
                startUnzipper();
                // Start and end are both set to the size, so the record reads as fully downloaded
                // while the status shows the unpack state.
                info.setStatus(unzipper.getStatus()).setStart(downloader.getSize()).setEnd(downloader.getSize());
            } else {

                info.setStatus(downloader.getStatus());
                long cur = downloader.getProgress();
                // Example: lastPosition 1000 and cur 1500 give a delta of 500. If cur falls to
                // 200, the delta is clamped to 0 and lastPosition becomes 200.
                progressDelta = cur - lastPosition;

                if (progressDelta < 0) {
                    progressDelta = 0;
                }
                info.setStart(cur);
                lastPosition = cur;
                info.setEnd(downloader.getSize());
            }

        } else {
            startUnzipper();
            // With no downloader, the unpack state is the only status source.
            info.setStatus(unzipper.getStatus());
        }


    }

    public void startDownloader() {
        ensureFile();
        if (downloader == null) {
            downloader = new Downloader(new DownloadListener2() {
                @Override
                public void onProgress(long cur, long end, String tag) {
                }

                @Override
                public void onStart(long totalSize, String name) {
                    // The total size reported at start becomes the record's end.
                    info.setEnd(totalSize);
                }

                @Override
                public void onError(DWLiveException e, int errorType) {
                    // The message combines the numeric type, its text from CacheKeyGenerator, and
                    // the exception message. It is logged and sent as an analytics event.
                    String errMsg = "缓存异常:" + errorType + ":" + CacheKeyGenerator.getErrorMessage(errorType) + ":" + e.getMessage() + "(1:INVALID_REQUEST,2:NETWORK_ERROR,3:PROCESS_FAIL,)";
                    Log.e("DUIA_DOWN", errMsg);
                    Map<String, String> params = new HashMap<>();
                    params.put("duia_living_downerror", errMsg);

                    MobclickAgent.onEvent(ApplicationsHelper.getContext(), "duia_living_downerror", params);

                }

                @Override
                public void onComplete(String mediaId) {

                }

                @Override
                public void onStatusChange(String mediaId, int newStatus) {
                    if (newStatus == 400) {
                        // Finishing the download marks start equal to end and persists status 400.
                        info.setStart(info.getEnd()).setStatus(400);
                        DuiaDownData.updateTask(info);

                    }
                }
            }, file, info.getDownloadUrl(), info.getFileName());

            // When a size is already stored, the downloader is told to resume from that value.
            if (info.getEnd() > 0) {
                downloader.resumeFrom(info.getEnd());
            }
        }
        // Always runs, so the unzipper exists after this call even if the downloader already did.
        startUnzipper();
    }


    /**
     * Example: 11 sets the downloader to 400 and the unzipper to 11. 200 sets the downloader to
     * 200 and resets the unzipper to 10. info also takes the new value.
     */
    public void setStatus2(int newStatus) {
        Log.e("DownloaderWrapper", "setStatus");
        info.setStatus(newStatus);
        if (downloader == null) {
            startDownloader();
        }
        // Codes below 100 are unpacking states, so the download itself is finished (400)
        if (newStatus < 100) {
            downloader.setStatus(400);
            startUnzipper();
            unzipper.setStatus(newStatus);
        } else {
            downloader.setStatus(newStatus);
            startUnzipper();
            unzipper.setStatus(10);
        }
    }


}
