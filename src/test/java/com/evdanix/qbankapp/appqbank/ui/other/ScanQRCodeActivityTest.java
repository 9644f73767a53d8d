/*
 * Feeds QR codes to ScanQRCodeActivity through the camera's preview callback and checks the
 * result. A JSON code naming a paper, subject and sku switches the app to that sku and stores the
 * subject name. A code that is only a URL is refused with a toast, even when the paper id is a
 * query parameter. show() paints one NV21 frame holding the code and hands it to the scanner's
 * camera.
 */
package com.evdanix.qbankapp.appqbank.ui.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;

import com.evdanix.frame.SkuFacade;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.helper.MainDataCache;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeActivityTest {

    /** Shows the code to the scanner's camera: one preview frame (NV21) holding it. */
    private static void show(ScanQRCodeActivity scanner, String code) throws Exception {
        // The scanner keeps its Camera in a private field named "camera", which is read by
        // reflection.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn as a square with side equal to the shorter frame edge, so it fits
        // inside the frame.
        int side = Math.min(size.width, size.height);
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side,
                java.util.Map.of(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
        // An NV21 frame holds a full-size luma plane followed by chroma at half that size. For a
        // 640 by 480 preview that is 307,200 + 153,600 = 460,800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 255, so the luma plane is white before any module is drawn.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    // Dark modules are written as 0 into the luma plane, which is stored row-major
                    // with a row length of size.width.
                    frame[y * size.width + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scannedPaperCodeSwitchesToItsExamCategoryAndSubject() throws Exception {
        AppStart.launch();
        Application app = RuntimeEnvironment.getApplication();
        // The scan is only tried once sku 2's data is in MainDataCache, the data the switch below
        // depends on.
        AppStart.await(() -> MainDataCache.getBeanBySkuId(app, 2) != null);
        ScanQRCodeActivity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        // The code is a JSON object with the paper id, the subject id and name, and the sku id.
        show(scanner, "{\"userPaperId\":77,\"subId\":3,\"subName\":\"会计实务\",\"skuId\":2}");
        assertEquals(2, SkuFacade.getSkuId2(app));
        assertEquals("会计实务", SkuFacade.getTkSubjectName(app, 2, 3));
    }

    @Test
    public void codeWithoutAPaperIsRefused() throws Exception {
        AppStart.launch();
        for (String code : new String[] {"https://example.org/app", "https://example.org/app?userPaperId=77"}) {
            // A new scanner is built for each code, so the second code is not read by a scanner
            // that has already handled the first.
            ScanQRCodeActivity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
            show(scanner, code);
            ShadowLooper.idleMainLooper();
            // The toast's view must hold just the "not supported" text. The code is the assertion
            // message, so a failure shows which code was accepted.
            assertEquals(code, java.util.List.of("暂不支持该数据！"), AppStart.texts(ShadowToast.getLatestToast().getView()));
        }
    }
}
