// Stand-in for the Bokecc (CC) live SDK's SupZipTool: unpacks an offline replay package (a plain zip
// here; the SDK's decryption is not done) into the directory named by key, and names its result codes.
package com.bokecc.sdk.mobile.live.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SupZipTool {

    /** 0 on success, 1 when the package is missing, 2 when it is not a readable package. */
    public static int decompressZipDecAndSplitFile(String path, String key) {
        File source = new File(path);
        if (!source.exists()) {
            return 1;
        }
        File dir = new File(key);
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(source))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    return 2;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    copy(zip, out);
                }
                entries++;
            }
        } catch (IOException e) {
            return 2;
        }
        return entries > 0 ? 0 : 2;
    }

    public static String getResultMessage(int code) {
        switch (code) {
            case 0:
                return "success";
            case 1:
                return "file not found";
            default:
                return "decompress failed";
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
