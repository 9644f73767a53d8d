/*
 * Implements VideoDownloadService over this module's storage. Queued downloads come from
 * VideoDownloadUtils and DbDownUtil, finished videos and courses come from DownLoadVideoDao and
 * DbDownUtil, and new downloads start through VideoDownloader. Entities cross the module boundary
 * as Gson copies, so callers receive new objects, and incoming ones are mapped back by id or file
 * path. Overloads without a video type use type 0, and those without isSavedSD read the stored
 * SD-card choice.
 */
package com.evdanix.video.download.manager;

import android.content.Context;
import android.os.StatFs;

import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.db.DownLoadCourseDao;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.rxdownload.utils.DbDownUtil;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;
import com.evdanix.video.utils.FileUtils;
import com.evdanix.video.utils.SdCardPrefs;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.SDcardsize;
import com.evdanix.videotransfer.listener.AddVideoDownloadCallback;
import com.evdanix.videotransfer.listener.DownloadStartCallback;
import com.evdanix.videotransfer.listener.VideoDownloadFinishCallback;
import com.evdanix.videotransfer.listener.VideoDownloadingDelCallback;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频缓存服务：队列由 VideoDownloadUtils 下载，已下载的视频与课程在视频库里；
 * 给其它模块的实体是同名字段的副本
 */
public class DownloadServiceImpl implements VideoDownloadService {
    private final Context context;
    private final Gson gson = new Gson();
    private VideoDownloadingDelCallback delCallback;

    public DownloadServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * Serializes to JSON and parses the result as the target class, so fields are matched by name;
     * fields the target lacks are dropped, and null input gives null.
     */
    private <T> T copy(Object from, Class<T> to) {
        return from == null ? null : gson.fromJson(gson.toJson(from), to);
    }

    /**
     * A null source list yields an empty list, and each element is copied on its own.
     */
    private <T> List<T> copyList(List<?> from, Class<T> to) {
        List<T> list = new ArrayList<>();
        if (from != null) {
            for (Object o : from) {
                list.add(copy(o, to));
            }
        }
        return list;
    }

    @Override
    public com.evdanix.videotransfer.entity.DownloadInfoBean toTransferInfo(DownloadInfoBean info) {
        return copy(info, com.evdanix.videotransfer.entity.DownloadInfoBean.class);
    }

    @Override
    public List<com.evdanix.videotransfer.entity.DownloadInfoBean> toTransferInfoList(List<DownloadInfoBean> infos) {
        return copyList(infos, com.evdanix.videotransfer.entity.DownloadInfoBean.class);
    }

    @Override
    public void initDB() {
        // Only forces the session and database to open now; the returned helper is not kept.
        SQLiteHelper.getHelper(context);
    }

    @Override
    public SDcardsize getSDcardSize() {
        SDcardsize size = new SDcardsize();
        // Phone figures come from the file system holding the app's private files directory.
        StatFs phone = new StatFs(context.getFilesDir().getPath());
        size.setPhoneTotal(phone.getTotalBytes());
        size.setPhoneAvailable(phone.getAvailableBytes());
        // Index 0 is primary external storage; a second non-null entry is taken as the card,
        // otherwise the SD fields keep their defaults.
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs.length > 1 && dirs[1] != null) {
            StatFs sd = new StatFs(dirs[1].getPath());
            size.setSdTotal(sd.getTotalBytes());
            size.setSdAvailable(sd.getAvailableBytes());
        }
        return size;
    }

    /**
     * Defaults to type 0.
     */
    @Override
    public int getDownloadingInfoCount() {
        return getDownloadingInfoCount(0);
    }

    @Override
    public int getDownloadingInfoCount(int videoType) {
        // Counts the queued records of that type by fetching the full list on each call.
        return VideoDownloadUtils.queryAllDowninginfo(videoType).size();
    }

    @Override
    public List<com.evdanix.videotransfer.entity.DownloadInfoBean> getDownloadingVideoList(int videoType) {
        return toTransferInfoList(VideoDownloadUtils.queryAllDowninginfo(videoType));
    }

    @Override
    public com.evdanix.videotransfer.entity.DownloadInfoBean getDownloadInfoByPosition(int position) {
        // Positions count over the type 0 queue; a position at or past its end returns null.
        List<DownloadInfoBean> list = VideoDownloadUtils.queryAllDowninginfo(0);
        return position < list.size() ? toTransferInfo(list.get(position)) : null;
    }

    @Override
    public void startAllDownloadingVideo(DownloadStartCallback callback) {
        startAllDownloadingVideo(callback, 0);
    }

    @Override
    public void startAllDownloadingVideo(DownloadStartCallback callback, int videoType) {
        // The callback fires right after the queue update is requested, not when a transfer
        // begins.
        VideoDownloadUtils.getInstance().updateDowninginfos(videoType);
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void stopAllDownloadingVideo(int videoType) {
        // Pauses, as one batch, every queued task of the given type.
        VideoDownloadUtils.getInstance().clickPauseAll(VideoDownloadUtils.queryAllDowninginfo(videoType));
    }

    @Override
    public void stopAllDownloadingVideo() {
        stopAllDownloadingVideo(0);
    }

    @Override
    public int isDownloadInfoExist(com.evdanix.videotransfer.entity.DownloadInfoBean info) {
        // The transfer entity is copied to the internal class and checked by DbDownUtil; the int
        // result is passed through unchanged.
        return DbDownUtil.getInstance().queryExist(copy(info, DownloadInfoBean.class));
    }

    /** 队列里的那条(按 id) */
    private DownloadInfoBean find(com.evdanix.videotransfer.entity.DownloadInfoBean info) {
        // A missing id returns null without touching the database, so callers skip the item.
        return info.getId() == null ? null : DbDownUtil.getInstance().queryDownBy(info.getId());
    }

    @Override
    public void delDownloadingVideo(List<com.evdanix.videotransfer.entity.DownloadInfoBean> data) {
        for (com.evdanix.videotransfer.entity.DownloadInfoBean item : data) {
            // Items without a queue record are skipped. For the rest, the queued task is deleted
            // and the downloaded-video row keyed by the numeric videoId is removed too, so videoId
            // must parse as a long.
            DownloadInfoBean info = find(item);
            if (info != null) {
                VideoDownloadUtils.getInstance().delete(info);
                DownLoadVideoDao.getInstance().deleteOneById(Long.parseLong(info.getVideoId()));
            }
        }
        // Fires once after the loop, even when no item matched.
        if (delCallback != null) {
            delCallback.onDeleted();
        }
    }

    @Override
    public List<DownLoadVideo> getDownloadedVideoList() {
        return copyList(DownLoadVideoDao.getInstance().findAllDownLoad(), DownLoadVideo.class);
    }

    @Override
    public List<DownLoadVideo> getDownloadedVideosByCourse(int courseID) {
        return copyList(DownLoadVideoDao.getInstance().findAllDownLoadByCourseId(courseID), DownLoadVideo.class);
    }

    /** 有已下载视频的课程；id 大于0时只要该科目(diccode)的 */
    @Override
    public List<DownLoadCourse> getDownloadedCourseList(int id) {
        List<DownLoadCourse> courses = new ArrayList<>();
        for (com.evdanix.video.bean.DownLoadCourse course : DbDownUtil.getInstance().getAllDownloadCourse()) {
            // For example, id 3 keeps only courses with diccode 3 that still count at least one
            // downloaded video, while id 0 keeps every course with downloads.
            if ((id <= 0 || course.getDiccodeId() == id) && DownLoadVideoDao.getInstance().findDownLoadNumByCourseId(course.getCourseId()) > 0) {
                courses.add(copy(course, DownLoadCourse.class));
            }
        }
        return courses;
    }

    @Override
    public List<DownLoadCourse> getDownloadedCourseByLG(int diccodeid) {
        // Gives the same result as getDownloadedCourseList with the code as the filter.
        return getDownloadedCourseList(diccodeid);
    }

    @Override
    public List<DownLoadVideo> getDownloadedVideos(int courseId, int diccodeid) {
        // The argument order flips here: the DAO takes the code first, then the course.
        return copyList(DownLoadVideoDao.getInstance().findAllDownLoadSortByChapter(diccodeid, courseId), DownLoadVideo.class);
    }

    @Override
    public void setVideoDownloadFinishCallback(VideoDownloadFinishCallback callback) {
        // Stored on the VideoDownloadUtils instance, so each call replaces the listener for every
        // caller.
        VideoDownloadUtils.getInstance().finishCallback = callback;
    }

    @Override
    public void setVideoDownloadingDelCallback(VideoDownloadingDelCallback callback) {
        // Holds one listener at a time; a later call replaces it, and null disables it.
        delCallback = callback;
    }

    @Override
    public void addVideoDownloadList(int courseId, int videoId, int videoType, String diccodeName, String fileName, AddVideoDownloadCallback callback) {
        addVideoDownloadList(SdCardPrefs.isSdCardSelected(context), courseId, videoId, videoType, diccodeName, fileName, callback);
    }

    @Override
    public void addVideoDownloadList(boolean isSavedSD, int courseId, int videoId, int videoType, String diccodeName, String fileName, AddVideoDownloadCallback callback) {
        // Parameters are set on the instance from getInstance, then startDownload runs with only
        // the storage choice, so the two calls must stay in this order.
        VideoDownloader downloader = VideoDownloader.getInstance(context);
        downloader.setDownloadParams(callback, courseId, videoId, videoType, diccodeName, fileName);
        downloader.startDownload(isSavedSD);
    }

    @Override
    public void addVideoDownloadList(int courseId, int videoId, int videoType, String diccodeName, String fileName, String chapterName, String videoTitle, AddVideoDownloadCallback callback) {
        addVideoDownloadList(SdCardPrefs.isSdCardSelected(context), courseId, videoId, videoType, diccodeName, fileName, chapterName, videoTitle, callback);
    }

    @Override
    public void addVideoDownloadList(boolean isSavedSD, int courseId, int videoId, int videoType, String diccodeName, String fileName, String chapterName, String videoTitle, AddVideoDownloadCallback callback) {
        VideoDownloader downloader = VideoDownloader.getInstance(context);
        downloader.setDownloadParams(callback, courseId, videoId, videoType, diccodeName, fileName, chapterName, videoTitle);
        downloader.startDownload(isSavedSD);
    }

    @Override
    public void addVideoDownloadList(int courseId, int videoId, int videoType, String diccodeName, String fileName, String chapterName, String videoTitle, int line, AddVideoDownloadCallback callback) {
        addVideoDownloadList(SdCardPrefs.isSdCardSelected(context), courseId, videoId, videoType, diccodeName, fileName, chapterName, videoTitle, line, callback);
    }

    @Override
    public void addVideoDownloadList(boolean isSavedSD, int courseId, int videoId, int videoType, String diccodeName, String fileName, String chapterName, String videoTitle, int line, AddVideoDownloadCallback callback) {
        VideoDownloader downloader = VideoDownloader.getInstance(context);
        downloader.setDownloadParams(callback, courseId, videoId, videoType, diccodeName, fileName, chapterName, videoTitle, line);
        downloader.startDownload(isSavedSD);
    }

    @Override
    public void delDownloadedCourse(List<DownLoadCourse> list) {
        for (DownLoadCourse course : list) {
            // Removing the files and rows for each course is left to DownloadCleaner, which gets
            // both DAOs.
            DownloadCleaner.deleteByCourseId(context, DownLoadVideoDao.getInstance(), DownLoadCourseDao.getInstance(), course.getCourseId());
        }
    }

    @Override
    public void delDownloadedVideo(List<DownLoadVideo> list) {
        for (DownLoadVideo video : list) {
            // Deletes the file first, then the downloaded row by its duiaId, then any queue record
            // that still points at the same file path.
            FileUtils.deleteFile(video.getFilePath());
            DownLoadVideoDao.getInstance().deleteOneById(video.getDuiaId());
            DownloadInfoBean info = DbDownUtil.getInstance().queryDowningByFilepath(video.getFilePath());
            if (info != null) {
                DbDownUtil.getInstance().deleteDowninfo(info);
            }
        }
    }

    /** 下载中或等待的暂停，其它的继续 */
    @Override
    public void stopOrStartDownloadInfoVideo(com.evdanix.videotransfer.entity.DownloadInfoBean downloadInfo, DownloadStartCallback callback, int position) {
        DownloadInfoBean info = find(downloadInfo);
        if (info == null) {
            return;
        }
        if (info.getStateInte() == VideoDownloadUtils.DOWNLOADING || info.getStateInte() == VideoDownloadUtils.WAITING) {
            VideoDownloadUtils.getInstance().pause(info);
        } else {
            VideoDownloadUtils.getInstance().resume(info);
            // Only a resume fires the callback; pausing reports nothing, and a task missing from
            // the queue returns before either branch.
            if (callback != null) {
                callback.onStart();
            }
        }
    }
}
