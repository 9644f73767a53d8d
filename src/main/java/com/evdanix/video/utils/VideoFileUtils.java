package com.evdanix.video.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 视频缓存的目录与文件
 */
public class VideoFileUtils {

    /** 课程的缓存目录：手机存储或外置SD卡下 video/课程id */
    public static String getCourseDownloadDir(Context context, int courseId, boolean savedSD) {
        File[] dirs = context.getExternalFilesDirs(null);
        File root = savedSD && dirs.length > 1 && dirs[1] != null ? dirs[1] : context.getFilesDir();
        return new File(root, "video/" + courseId).getAbsolutePath();
    }

    /** 建好父目录与空文件 */
    public static File prepareFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
