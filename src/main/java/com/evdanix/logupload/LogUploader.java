/*
 * Collects log files into one zip and posts it. upload returns at once; a new thread writes the
 * zip into the cache folder, sends it as a multipart form with the user key to the api host, logs
 * the status and deletes the zip. Entries go under db/, files/ and one folder per given directory,
 * with numbered prefixes so repeated names do not collide in the zip. One instance comes from
 * getInstance, but each upload call starts its own thread and zip, so calls do not wait on each
 * other.
 */
package com.evdanix.logupload;

import android.content.Context;
import android.util.Log;

import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.net.ApiHostInterceptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's logs for a feedback: the named databases, the given files and the files of the
 * given folders (except names matching the exclude pattern) are zipped and uploaded under the
 * user's key, on a background thread.
 */
public class LogUploader {
    private static final String TAG = "LogUploader";
    /**
     * volatile makes the instance built inside the synchronized block fully visible to threads
     * that read it without locking.
     */
    private static volatile LogUploader instance;

    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    public void upload(final List<String> dbNames, final List<String> files, final String userKey,
                       final List<String> dirs, final String excludeRegex) {
        // The application context is taken on the calling thread and is then used only inside the
        // worker thread.
        final Context context = ApplicationsHelper.getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The name carries the current time in milliseconds, so uploads started at
                // different moments write to different zips.
                File zip = new File(context.getCacheDir(), "logs_" + System.currentTimeMillis() + ".zip");
                try {
                    // A null exclude pattern means no file is skipped by name.
                    Pattern exclude = excludeRegex == null ? null : Pattern.compile(excludeRegex);
                    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                        if (dbNames != null) {
                            for (String name : dbNames) {
                                // Databases are found by name in the app's database folder; names
                                // with no such file are skipped by add.
                                add(out, context.getDatabasePath(name), "db/", exclude);
                            }
                        }
                        if (files != null) {
                            Set<String> usedFiles = new HashSet<>();
                            for (String path : files) {
                                String filePrefix = "files/";
                                String fileName = new File(path).getName();
                                // The set's add returns false while a name is taken, which moves
                                // the prefix on. For example, three paths ending in a.log become
                                // files/a.log, files/1/a.log and files/2/a.log.
                                for (int n = 1; !usedFiles.add(filePrefix + fileName); n++) {
                                    filePrefix = "files/" + n + "/";
                                }
                                add(out, new File(path), filePrefix, exclude);
                            }
                        }
                        if (dirs != null) {
                            // The set is seeded with db/ and files/ so a folder with either name
                            // doesn't merge into those entries. A folder named db goes to db_1/,
                            // and a second folder named logs goes to logs_1/.
                            Set<String> usedDirs = new HashSet<>(Arrays.asList("db/", "files/"));
                            for (String dir : dirs) {
                                File[] children = new File(dir).listFiles();
                                // listFiles gives null for a missing path or a non-folder, so the
                                // directory is skipped without taking a prefix.
                                if (children == null) continue;
                                String dirName = new File(dir).getName();
                                String dirPrefix = dirName + "/";
                                for (int n = 1; !usedDirs.add(dirPrefix); n++) {
                                    dirPrefix = dirName + "_" + n + "/";
                                }
                                // Only direct children are zipped; add skips subfolders because
                                // they are not files.
                                for (File child : children) {
                                    add(out, child, dirPrefix, exclude);
                                }
                            }
                        }
                    }
                    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("user", userKey == null ? "" : userKey)
                            .addFormDataPart("file", zip.getName(), RequestBody.create(MediaType.parse("application/zip"), zip))
                            .build();
                    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ApiHostInterceptor.INSTANCE).build();
                    // The response is closed by try-with-resources. Any status code, error codes
                    // included, is only logged; nothing is retried.
                    try (Response response = client.newCall(new Request.Builder()
                            .url(ServerUrls.getApiUrl() + "logupload/upload").post(body).build()).execute()) {
                        Log.i(TAG, "upload " + zip.getName() + ": " + response.code());
                    }
                } catch (IOException e) {
                    // File or network errors end the upload with a log entry only.
                    Log.e(TAG, "upload failed", e);
                } finally {
                    // The zip is deleted in every case, after a sent or a failed upload alike.
                    zip.delete();
                }
            }
        }).start();
    }

    private static void add(ZipOutputStream out, File file, String prefix, Pattern exclude) throws IOException {
        // Only regular files are zipped. The pattern must match the whole file name, not the path:
        // with .*\.tmp, x.tmp is skipped but x.tmp.log is kept.
        if (!file.isFile() || (exclude != null && exclude.matcher(file.getName()).matches())) {
            return;
        }
        // Each entry is named by its prefix plus the file's own name, so files from different
        // folders rely on the prefix to stay apart.
        out.putNextEntry(new ZipEntry(prefix + file.getName()));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // The file is copied in 8 KB chunks until read returns -1, then its entry is closed
            // before the next one starts.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.closeEntry();
    }
}
