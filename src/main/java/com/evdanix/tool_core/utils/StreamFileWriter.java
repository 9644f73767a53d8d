/*
 * writeToFile creates any missing parent folders and hands over to writeStream, which copies in 8
 * KB chunks and closes both streams whatever happens.
 */
package com.evdanix.tool_core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream into a file and closes both; true when everything was written.
 */
public class StreamFileWriter {

    public static boolean writeStream(File file, InputStream in, boolean append) {
        OutputStream out = null;
        try {
            // With append true the bytes go after the existing content; otherwise the file is
            // replaced.
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The input is closed even when opening the file failed; errors while closing are
            // ignored and do not change the result.
            try {
                in.close();
            } catch (IOException ignore) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public static boolean writeToFile(String path, InputStream in) {
        if (in == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folders cannot be made, opening the file fails and false comes back.
            parent.mkdirs();
        }
        return writeStream(file, in, false);
    }
}
