/*
 * Keeps one app-wide instance of UploadManager, with methods that pass straight to its save,
 * upload, user-merge and download calls.
 */
package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.Lecture;

import java.util.Map;

/**
 * 观看记录的保存与同步，全应用一个
 */
public class UploadServiceManager extends UploadManager {
    private static UploadServiceManager instance;

    private UploadServiceManager(Context context) {
        super(context);
    }

    public static synchronized UploadServiceManager getInstance(Context context) {
        if (instance == null) {
            // Built with the application context so no Activity is held. Later context arguments
            // are ignored once the instance exists.
            instance = new UploadServiceManager(context.getApplicationContext());
        }
        return instance;
    }

    /** 保存一讲的观看进度 */
    public void saveRecord(Course course, Lecture lecture, long positionMs, int userId, int skuId) {
        saveUploadData(course, lecture, positionMs, userId, skuId);
    }

    /** 上传未上传的观看记录 */
    public void uploadRecords(int userId) {
        uploadVideoHistory(userId);
    }

    public void uploadWatchRecords(int userId) {
        // Same call as uploadRecords.
        uploadVideoHistory(userId);
    }

    /** 游客的观看进度归到登录的用户 */
    public void uploadProgressRecords(int userId) {
        updateUserId(userId);
    }

    /** 取回服务器上的观看记录 */
    public void uploadAll(int userId, Map<?, Integer> courseTypes) {
        downloadVideoHistory(userId, courseTypes);
    }
}
