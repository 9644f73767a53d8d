package com.evdanix.textdown.download.courseware;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

/**
 * @DESC 写入下载文件（断点续传）
 */
public class DownloadFileWriter {

    /**
     * Writes the body into file from downloadedSize on, the offset the RANGE request asked for.
     * A body as long as the whole file (totalSize) means the server ignored the range, so it is
     * written from the start.
     */
    public static void writeToFile(ResponseBody responseBody, File file, long downloadedSize, long totalSize) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long start = totalSize > 0 && responseBody.contentLength() == totalSize ? 0 : downloadedSize;
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        InputStream in = responseBody.byteStream();
        try {
            randomAccessFile.seek(start);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                randomAccessFile.write(buffer, 0, len);
            }
        } finally {
            in.close();
            randomAccessFile.close();
        }
    }
}
