/*
 * Exposes the video download feature through VideoDownTransferInterFace by passing each call, with
 * its arguments in the same order, to the shared DownloadManager fetched afresh through
 * getInstance on every call. The class has no fields, so the queue, the callbacks and the stored
 * records all live in that manager. The two screen-opening methods are the only calls that go to
 * the VideoUtils instance instead. Return values come back unchanged, so nulls, empty lists and
 * counts are whatever the manager yields.
 */
package com.evdanix.video.utils;

import com.evdanix.video.download.manager.DownloadManager;
import com.evdanix.videotransfer.VideoDownTransferInterFace;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.SDcardsize;
import com.evdanix.videotransfer.listener.DownloadFinishCallback;
import com.evdanix.videotransfer.listener.DownloadingDelCallback;
import com.evdanix.videotransfer.listener.StartDownloadListener;
import com.evdanix.videotransfer.listener.VideoDownloadListener;

import java.util.List;

/**
 * Forwards the video transfer interface calls to the download manager.
 */
public class VideoTransferImpl implements VideoDownTransferInterFace {

    /**
     * The interface calls this initDB while the manager names it initDb; nothing else in this
     * class calls it, so any setup it does depends on the caller invoking it.
     */
    @Override
    public void initDB() {
        DownloadManager.getInstance().initDb();
    }

    /**
     * This count is limited to one classType; the overload with no argument further down calls the
     * manager's parameterless getDownloadingCount instead.
     */
    @Override
    public int getDownloadingInfoCount(int classType) {
        return DownloadManager.getInstance().getDownloadingCount(classType);
    }

    @Override
    public List<DownloadInfoBean> getDownloadingVideoList(int classType) {
        return DownloadManager.getInstance().getDownloadingVideos(classType);
    }

    /**
     * This is the plainest add variant, carrying only the ids, name and URL. The listener is
     * handed straight to the manager and is not kept here.
     */
    @Override
    public void addVideoDownloadList(int classType,int productId, int skuId, String name, String videoUrl,  VideoDownloadListener downloadListener) {
        DownloadManager.getInstance().addVideoDownload(classType,productId,  skuId, name, videoUrl, downloadListener);
    }

    /**
     * This overload and the next differ only by the trailing int videoType, and that difference is
     * what selects a different addVideoDownload overload on the manager.
     */
    @Override
    public void addVideoDownloadList(int classType,int productId, int skuId, String name, String videoUrl, String bgPath, String viedoHigUrl, int videoType, VideoDownloadListener downloadListener) {
        DownloadManager.getInstance().addVideoDownload(classType, productId,skuId, name, videoUrl, bgPath, viedoHigUrl, videoType, downloadListener);
    }

    /**
     * The third int is named videoId here while its neighbours use skuId, but it fills the same
     * argument position in the manager call.
     */
    @Override
    public void addVideoDownloadList(int classType,int productId, int videoId, String name, String videoUrl, String bgPath, String viedoHigUrl, VideoDownloadListener downloadListener) {
        DownloadManager.getInstance().addVideoDownload(classType,productId,  videoId, name, videoUrl, bgPath, viedoHigUrl, downloadListener);
    }

    /**
     * The callback is registered on the manager rather than stored here, so setting it again
     * relies on the manager's own handling.
     */
    @Override
    public void setVideoDownloadFinishCallback(DownloadFinishCallback finishCallback) {
        DownloadManager.getInstance().setDownloadFinishCallback(finishCallback);
    }

    @Override
    public void setVideoDownloadingDelCallback(DownloadingDelCallback delCallback) {
        DownloadManager.getInstance().setDownloadingDelCallback(delCallback);
    }

    /**
     * The caller's list object is passed as is; the three delete methods differ only in record
     * type: in-progress entries, finished videos, or finished courses.
     */
    @Override
    public void delDownloadingVideo(List<DownloadInfoBean> list) {
        DownloadManager.getInstance().deleteDownloadingVideos(list);
    }

    @Override
    public void delDownloadedVideo(List<DownLoadVideo> list) {
        DownloadManager.getInstance().deleteDownloadedVideos(list);
    }

    @Override
    public void delDownloadedCourse(List<DownLoadCourse> list) {
        DownloadManager.getInstance().deleteDownloadedCourses(list);
    }

    /**
     * getCacheCourse maps onto getDownloadedCourses, so "cache" in these interface names means
     * already downloaded content.
     */
    @Override
    public List<DownLoadCourse> getCacheCourse(int classType) {
        return DownloadManager.getInstance().getDownloadedCourses(classType);
    }

    @Override
    public void stopAllDownloadingVideo(int classType) {
        DownloadManager.getInstance().stopAllDownloads(classType );
    }

    /**
     * The listener comes before classType in both the interface and the manager call, so the order
     * is kept without reshuffling.
     */
    @Override
    public void startAllDownloadingVideo(StartDownloadListener startDownloadListener,int classType) {
        DownloadManager.getInstance().startAllDownloads(startDownloadListener,classType);
    }

    @Override
    public void startAllDownloadingVideo(StartDownloadListener startDownloadListener) {
        DownloadManager.getInstance().startAllDownloads(startDownloadListener);
    }

    @Override
    public void stopAllDownloadingVideo() {
        DownloadManager.getInstance().stopAllDownloads();
    }

    /**
     * Unlike the other course queries, this lookup is keyed by productId rather than classType.
     */
    @Override
    public List<DownLoadCourse> getDownloadedCourseByLG(int productId) {
        return DownloadManager.getInstance().getDownloadedCoursesByLG(productId);
    }

    /**
     * The int result is returned untouched; what each value means is decided by
     * checkDownloadInfoExist.
     */
    @Override
    public int isDownloadInfoExist(DownloadInfoBean downloadInfoBean) {
        return DownloadManager.getInstance().checkDownloadInfoExist(downloadInfoBean);
    }

    /**
     * The position indexes whatever list the manager keeps; no bounds check is made here.
     */
    @Override
    public DownloadInfoBean getDownloadInfoByPosition(int position) {
        return DownloadManager.getInstance().getDownloadInfo(position);
    }

    /**
     * One entry point covers both stop and start, and toggleDownload decides which applies to this
     * bean.
     */
    @Override
    public void stopOrStartDownloadInfoVideo(DownloadInfoBean downloadInfoBean, StartDownloadListener startDownloadListener,int classType) {
        DownloadManager.getInstance().toggleDownload(downloadInfoBean, startDownloadListener ,  classType);
    }


    /**
     * This and goToHasCacheActivity are the only methods that bypass DownloadManager.
     */
    @Override
    public void goToDownloadActivity() {
        VideoUtils.getInstance().openDownloadActivity();

    }

    @Override
    public SDcardsize getSDcardSize() {
        return DownloadManager.getInstance().getSdCardSize();

    }

    /**
     * The three getCacheVideo overloads go to separate manager queries, and the single-int version
     * passes classType to getDownloadedVideosByCourse.
     */
    @Override
    public List<DownLoadVideo> getCacheVideo(int productId,int skuId) {
        return DownloadManager.getInstance().getDownloadedVideos(productId,  skuId);
    }

    @Override
    public void goToHasCacheActivity(int skuId,int screen, int classType) {
        VideoUtils.getInstance().openHasCacheActivity(skuId, screen, classType);
    }

    @Override
    public List<DownLoadCourse> getCacheCourse() {
        return DownloadManager.getInstance().getDownloadedCourses();
    }

    @Override
    public int getDownloadingInfoCount() {
        return DownloadManager.getInstance().getDownloadingCount();
    }

    @Override
    public List<DownloadInfoBean> getDownloadingVideoList() {
        return DownloadManager.getInstance().getDownloadingVideos();
    }

    /**
     * The flag overloads mirror the three earlier add variants, passing the extra boolean first
     * and leaving every other argument in its position.
     */
    @Override
    public void addVideoDownloadList(boolean flag, int classType, int productId, int skuId, String name, String videoUrl, VideoDownloadListener downloadListener) {
        DownloadManager.getInstance().addVideoDownload(flag, classType, productId, skuId, name, videoUrl, downloadListener);
    }

    @Override
    public List<DownLoadVideo> getCacheVideo() {
        return DownloadManager.getInstance().getDownloadedVideos();
    }

    @Override
    public List<DownLoadVideo> getCacheVideo(int classType) {
        return DownloadManager.getInstance().getDownloadedVideosByCourse(classType);
    }

    @Override
    public void addVideoDownloadList(boolean flag, int classType, int productId, int skuId, String name, String videoUrl, String bgPath, String viedoHigUrl, int videoType, VideoDownloadListener downloadListener) {
        DownloadManager.getInstance().addVideoDownload(flag, classType, productId, skuId, name, videoUrl, bgPath, viedoHigUrl, videoType, downloadListener);
    }

    @Override
    public void addVideoDownloadList(boolean flag, int classType, int productId, int videoId, String name, String videoUrl, String bgPath, String viedoHigUrl, VideoDownloadListener downloadListener) {
        DownloadManager.getInstance().addVideoDownload(flag, classType, productId, videoId, name, videoUrl, bgPath, viedoHigUrl, downloadListener);
    }
}
