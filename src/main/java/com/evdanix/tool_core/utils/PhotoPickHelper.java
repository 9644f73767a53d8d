/*
 * Starts the camera or the album picker with its own request code and turns the matching activity
 * result into one listener call. The camera writes to a cache file that openCamera makes and hands
 * over as a FileProvider uri. The album uri is copied into the cache only when albumToFile is set.
 * Results with other codes, or with a result other than RESULT_OK, are ignored.
 */
package com.evdanix.tool_core.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the album for the given activity, which must
 * pass its onActivityResult here. The listener gets the picture as a file (a camera shot, or with
 * albumToFile a copy of the picked picture) and the album picture's uri.
 */
public class PhotoPickHelper {
    private static final int REQUEST_CAMERA = 0x51;
    private static final int REQUEST_ALBUM = 0x52;

    private final Activity activity;
    private final OnPhotoResultListener listener;
    private final boolean albumToFile;
    /**
     * Set by openCamera and read when the camera answers; a camera result with no earlier
     * openCamera is dropped.
     */
    private File cameraFile;

    public PhotoPickHelper(Activity activity, OnPhotoResultListener listener, boolean albumToFile) {
        this.activity = activity;
        this.listener = listener;
        this.albumToFile = albumToFile;
    }

    public void openCamera() {
        // Falls back to the internal cache when the external one is not available; the millisecond
        // time keeps one shot from overwriting another.
        cameraFile = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(activity, cameraFile));
        // Lets the camera app write through the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            listener.onResult(cameraFile, null);
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The file is null when albumToFile is off or the copy fails; the uri is still given.
            listener.onResult(albumToFile ? copyToFile(uri) : null, uri);
        }
    }

    private File copyToFile(Uri uri) {
        File file = new File(activity.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            // Any failure, whether opening the stream or copying, gives null.
            return null;
        }
    }

    public interface OnPhotoResultListener {
        void onResult(File fileFromCamera, Uri uriFromAlbum);
    }
}
