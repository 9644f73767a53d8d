/*
 * Renders text as a QR code bitmap. ZXing's MultiFormatWriter encodes the text into a BitMatrix of
 * the requested size. Each set module becomes an opaque black pixel and each unset one an opaque
 * light grey, and the pixels are copied into an ARGB_8888 bitmap.
 */
package com.evdanix.mock.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeUtils {

    //生成不带logo的二维码图片
    public static Bitmap encodeQrCode(String contents, int desiredHeight, int desiredWidth) throws WriterException {
        // The writer takes width before height, while this method's parameters list height first.
        // Encoding failures surface as WriterException.
        BitMatrix matrix = new MultiFormatWriter().encode(contents,
                BarcodeFormat.QR_CODE, desiredWidth, desiredHeight);

        int width = desiredWidth;
        int height = desiredHeight;
        // Pixels are stored row by row at index y * width + x. With width 200, pixel (3, 2) lands
        // at index 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * width + x]=0xff000000;
                } else {
                    pixels[y * width + x]=0xfff0f0f0;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0,width, height);
        return bitmap;
    }
}
