/*
 * Copies the asset stream into memory 4 KB at a time and decodes it once at the end, so a
 * multi-byte character split across two reads stays whole. The stream is closed on every path, and
 * any IOException, such as a missing asset, yields "".
 */
package com.evdanix.guide.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an asset file as UTF-8 text; "" when it cannot be read.
 */
public class AssetUtils {
    public static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
