/*
 * A lazily created singleton that fronts one VideoDownloadService. Every public method forwards
 * its arguments straight to that service, so all download state, lists and callbacks live there
 * and not here. Several methods supply a default argument to the service, and the add overloads
 * differ only in which optional details and flags they pass along.
 */
package com.evdanix.video.download.manager;

import com.evdanix.video.utils.AppContextHolder;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.SDcardsize;
import com.evdanix.videotransfer.listener.DownloadFinishCallback;
import com.evdanix.videotransfer.listener.DownloadListener;
import com.evdanix.videotransfer.listener.DownloadingDelCallback;
import com.evdanix.videotransfer.listener.VideoDownloadCallback;

import java.util.List;

public class DownloadManager {
    /**
     * Set on the first getInstance call. Every later call returns the same object and therefore
     * the same service.
     */
    private static DownloadManager instance;
    private VideoDownloadService service;

    /**
     * Building the first instance reads the context from AppContextHolder. Whatever context it
     * returns at that moment is kept for the life of the process.
     */
    public static DownloadManager getInstance() {
        if(instance==null)
            instance = new DownloadManager();
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a manager and its single service.
     */
    private DownloadManager() {
        service = new DownloadServiceImpl(AppContextHolder.getContext());
    }

    /**
     * The id is passed as the service's position argument.
     */
    public DownloadInfoBean getDownloadInfo(int id){
        return service.getDownloadInfoByPosition(id);
    }

    public void startAllDownloads(DownloadListener listener) {
        service.startAllDownloadingVideo(listener);
    }

    /**
     * Same as the overload above, but the service receives a course id that limits which downloads
     * it starts.
     */
    public void startAllDownloads(DownloadListener listener, int courseId) {
        service.startAllDownloadingVideo(listener, courseId);
    }

    public int getDownloadingCount(){
        return service.getDownloadingInfoCount();
    }

    public int getDownloadingCount(int courseId){
        return service.getDownloadingInfoCount(courseId);
    }

    /**
     * The no-argument form asks the service for type 0. It is the same as getDownloadingVideos(0).
     */
    public List<DownloadInfoBean> getDownloadingVideos() {
        return service.getDownloadingVideoList(0);
    }

    public List<DownloadInfoBean> getDownloadingVideos(int type) {
        return service.getDownloadingVideoList(type);
    }

    /**
     * The six addVideoDownload overloads keep the caller's argument order and map one to one onto
     * the addVideoDownloadList overloads. Extra parameters add course name, head picture and lgId.
     */
    public void addVideoDownload(int courseId, int videoId, int courseType, String videoName, String demoPic, VideoDownloadCallback callback) {
        service.addVideoDownloadList(courseId, videoId, courseType, videoName, demoPic, callback);
    }

    public void addVideoDownload(int courseId, int videoId, int courseType, String videoName, String demoPic, String courseName, String headPic, VideoDownloadCallback callback) {
        service.addVideoDownloadList(courseId, videoId, courseType, videoName, demoPic, courseName, headPic, callback);
    }

    public void addVideoDownload(int courseId, int videoId, int courseType, String videoName, String demoPic, String courseName, String headPic, int lgId, VideoDownloadCallback callback) {
        service.addVideoDownloadList(courseId, videoId, courseType, videoName, demoPic, courseName, headPic, lgId, callback);
    }

    /**
     * The isAD overloads put that flag first and otherwise match the three overloads above.
     */
    public void addVideoDownload(boolean isAD, int courseId, int videoId, int courseType, String videoName, String demoPic, VideoDownloadCallback callback) {
        service.addVideoDownloadList(isAD, courseId, videoId, courseType, videoName, demoPic, callback);
    }

    public void addVideoDownload(boolean isAD, int courseId, int videoId, int courseType, String videoName, String demoPic, String courseName, String headPic, VideoDownloadCallback callback) {
        service.addVideoDownloadList(isAD, courseId, videoId, courseType, videoName, demoPic, courseName, headPic, callback);
    }

    public void addVideoDownload(boolean isAD, int courseId, int videoId, int courseType, String videoName, String demoPic, String courseName, String headPic, int lgId, VideoDownloadCallback callback) {
        service.addVideoDownloadList(isAD, courseId, videoId, courseType, videoName, demoPic, courseName, headPic, lgId, callback);
    }

    public void stopAllDownloads() {
        service.stopAllDownloadingVideo();
    }

    public void stopAllDownloads(int courseId) {
        service.stopAllDownloadingVideo(courseId);
    }

    /**
     * The service decides whether to stop or start this entry. The listener and course id are
     * handed over unchanged.
     */
    public void toggleDownload(DownloadInfoBean info, DownloadListener listener, int courseId) {
        service.stopOrStartDownloadInfoVideo(info, listener, courseId);
    }

    /**
     * The callback is stored by the service, so setting it again replaces or adds according to the
     * service's own rules.
     */
    public void setDownloadFinishCallback(DownloadFinishCallback callback) {
        service.setVideoDownloadFinishCallback(callback);
    }

    public void setDownloadingDelCallback(DownloadingDelCallback callback) {
        service.setVideoDownloadingDelCallback(callback);
    }

    /**
     * Converts beans from com.evdanix.video.bean into the transfer-module DownloadInfoBean type.
     */
    public List<DownloadInfoBean> toDownloadInfoList(List<com.evdanix.video.bean.DownloadInfoBean> list) {
        return service.toTransferInfoList(list);
    }

    public DownloadInfoBean findDownloadInfo(com.evdanix.video.bean.DownloadInfoBean bean) {
        return service.toTransferInfo(bean);
    }

    /**
     * Returns the service's int result rather than a boolean. What each value means is defined by
     * isDownloadInfoExist.
     */
    public int checkDownloadInfoExist(DownloadInfoBean bean) {
        return service.isDownloadInfoExist(bean);
    }

    public void deleteDownloadedVideos(List<DownLoadVideo> list) {
        service.delDownloadedVideo(list);
    }

    public void deleteDownloadingVideos(List<DownloadInfoBean> list) {
        service.delDownloadingVideo(list);
    }

    public void deleteDownloadedCourses(List<DownLoadCourse> list) {
        service.delDownloadedCourse(list);
    }

    /**
     * Like getDownloadingVideos(), the no-argument form passes type 0 to the service.
     */
    public List<DownLoadCourse> getDownloadedCourses() {
        return service.getDownloadedCourseList(0);
    }

    public List<DownLoadCourse> getDownloadedCourses(int type) {
        return service.getDownloadedCourseList(type);
    }

    public List<DownLoadCourse> getDownloadedCoursesByLG(int id) {
        return service.getDownloadedCourseByLG(id);
    }

    public List<DownLoadVideo> getDownloadedVideos() {
        return service.getDownloadedVideoList();
    }

    /**
     * The type comes before the course id, in the same order the service method takes them.
     */
    public List<DownLoadVideo> getDownloadedVideos(int type, int courseId) {
        return service.getDownloadedVideos(type, courseId);
    }

    public List<DownLoadVideo> getDownloadedVideosByCourse(int id) {
        return service.getDownloadedVideosByCourse(id);
    }

    public SDcardsize getSdCardSize() {
        return service.getSDcardSize();
    }

    /**
     * Forwards to initDB on the shared service.
     */
    public void initDb() {
        service.initDB();
    }
}
