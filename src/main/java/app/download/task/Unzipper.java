/*
 * Unpacks one source file on a background thread with SupZipTool, using the given key. It tracks
 * progress in a volatile status: 10 at creation, 11 while running, 12 on success, 13 on failure.
 * Results are reported through DecompressCallback. setStatus lets the owner overwrite the status
 * from outside.
 */
package app.download.task;

import com.bokecc.sdk.mobile.live.util.SupZipTool;

import java.io.File;

public class Unzipper {

    File sourceFile;
    String key;
    DecompressCallback callback;
    Thread worker;

    public Unzipper(DecompressCallback callback, File sourceFile, String key) {
        this.callback = callback;
        this.sourceFile = sourceFile;
        this.key = key;
    }

    public int getStatus() {
        return status;
    }

    volatile int status = 10;

    public void decompress() {
        // A call made while a worker is still alive is ignored, so only one unpack runs at a time.
        if (worker == null || !worker.isAlive()) {

            worker = new Thread(new Runnable() {
                @Override
                public void run() {

                    // 11: unpacking, 12: unpacked, 13: unpacking failed
                    status = 11;
                    int r = SupZipTool.decompressZipDecAndSplitFile(sourceFile.getAbsolutePath(), key);


                    // Any nonzero result counts as failure and is passed on with its message. The
                    // source file is kept.
                    if (r != 0) {
                        status = 13;
                        if (callback != null) {
                            callback.onError(r, SupZipTool.getResultMessage(r));
                        }
                    } else {
                        // The source file is deleted only after a successful unpack, and before
                        // the status and callback report success.
                        sourceFile.delete();
                        status = 12;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
            });


            worker.start();
        }

    }

    public Unzipper setStatus(int status) {
        this.status = status;
        return this;
    }

    public interface DecompressCallback {
        void onSuccess();

        void onError(int code, String message);
    }
}
