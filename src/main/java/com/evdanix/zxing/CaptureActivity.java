/*
 * Base scanner screen: subclasses supply onScanResult, and this class owns the camera and the
 * decoding. The camera is opened and its preview started in onResume, and released in onPause.
 * Each frame arrives in onPreviewFrame, and a decoded flag stops further work after the first
 * success until the screen resumes.
 */
package com.evdanix.zxing;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * The QR scanner: decodes the camera's preview frames with ZXing and hands the first code found to
 * onScanResult, with the frame it was read from; showTip writes under the preview.
 */
public abstract class CaptureActivity extends AppCompatActivity implements Camera.PreviewCallback {

    private Camera camera;
    private TextView tipView;
    /**
     * Set after the first successful decode so later frames return at once; cleared in onResume so
     * scanning starts over when the screen comes back.
     */
    private boolean decoded;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        tipView = new TextView(this);
        root.addView(tipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        showTip("将二维码放入框内，即可自动扫描");
    }

    @Override
    protected void onResume() {
        super.onResume();
        decoded = false;
        try {
            // Camera.open throws a RuntimeException when no camera can be had; the tip then
            // reports it instead of the activity crashing.
            camera = Camera.open();
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            showTip("无法打开相机");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames still arriving after a success are dropped.
        if (decoded) {
            return;
        }
        // PlanarYUVLuminanceSource reads the frame's leading luminance bytes over the full preview
        // width and height, with no crop.
        Camera.Size size = cam.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decodeWithState throws a ReaderException when the frame holds no readable code, so
            // reaching the next line means a code was found.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            decoded = true;
            // renderThumbnail gives a half-size greyscale copy, e.g. a 1280x720 frame becomes a
            // 640x360 bitmap.
            int[] pixels = source.renderThumbnail();
            Bitmap barcode = Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(),
                    Bitmap.Config.ARGB_8888);
            onScanResult(result.getText(), barcode);
        } catch (ReaderException e) {
            // No code in this frame; the next one is tried.
        } finally {
            // Clears whatever the reader kept from this attempt before the next frame is tried.
            reader.reset();
        }
    }

    public abstract void onScanResult(String result, Bitmap barcode);

    public void showTip(String tip) {
        tipView.setText(tip);
    }
}
