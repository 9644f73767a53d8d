/*
 * Avatar helpers: getImageStream opens a picture URL, createFramedPhoto redraws a bitmap into a
 * fixed-size frame, and saveBitmap writes the result out as a PNG.
 */
package duia.duiaapp.login.core.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Avatar pictures: download, fit into a square frame, save as PNG.
 */
public class BimpUtils {
    /**
     * A blocking network call, so it cannot run on Android's main thread; the caller owns the
     * returned stream.
     */
    public static InputStream getImageStream(String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        return conn.getInputStream();
    }

    /** Draws the bitmap scaled into a width x height picture, inset by margin pixels. */
    public static Bitmap createFramedPhoto(int width, int height, Bitmap image, int margin) {
        // A new ARGB_8888 bitmap starts fully transparent, so the margin is left as a transparent
        // border.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Rect dst = new Rect(margin, margin, width - margin, height - margin);
        // A null source rect takes the whole image and stretches it into dst without keeping its
        // aspect ratio. For example, width 100, height 100 and margin 5 give dst (5,5)-(95,95), a
        // 90x90 picture.
        canvas.drawBitmap(image, null, dst, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            // Closed in finally, so the file handle is released even if compress or flush throws.
            out.close();
        }
    }
}
