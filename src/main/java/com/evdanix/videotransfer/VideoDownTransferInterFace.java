/*
 * Declares the cache operations other modules call: listing and deleting downloading, downloaded
 * and course entries, starting or stopping downloads, adding downloads, reporting storage and
 * opening cache screens. VideoDownTransferHelper loads the implementation by class name, casts it
 * to this type and forwards getDownloadedCourseByLG and getCacheVideo(productId, skuId). Many
 * calls come in pairs with and without a classType argument.
 */
package com.evdanix.videotransfer;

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
 * 视频模块给其它模块的缓存接口(由 com.evdanix.video.utils.VideoTransferImpl 实现)
 */
public interface VideoDownTransferInterFace {

    void initDB();

    int getDownloadingInfoCount(int classType);

    List<DownloadInfoBean> getDownloadingVideoList(int classType);

    /**
     * The three add variants differ by their parameters. This one takes only name and URL. The
     * next adds bgPath, viedoHigUrl and videoType. The third takes videoId in place of skuId and
     * has no videoType.
     */
    void addVideoDownloadList(int classType,int productId, int skuId, String name, String videoUrl, VideoDownloadListener downloadListener);

    void addVideoDownloadList(int classType,int productId, int skuId, String name, String videoUrl, String bgPath, String viedoHigUrl, int videoType, VideoDownloadListener downloadListener);

    void addVideoDownloadList(int classType,int productId, int videoId, String name, String videoUrl, String bgPath, String viedoHigUrl, VideoDownloadListener downloadListener);

    /**
     * The finish and deletion callbacks are set through separate setters rather than passed with
     * each download.
     */
    void setVideoDownloadFinishCallback(DownloadFinishCallback finishCallback);

    void setVideoDownloadingDelCallback(DownloadingDelCallback delCallback);

    void delDownloadingVideo(List<DownloadInfoBean> list);

    void delDownloadedVideo(List<DownLoadVideo> list);

    void delDownloadedCourse(List<DownLoadCourse> list);

    List<DownLoadCourse> getCacheCourse(int classType);

    void stopAllDownloadingVideo(int classType);

    void startAllDownloadingVideo(StartDownloadListener startDownloadListener,int classType);

    void startAllDownloadingVideo(StartDownloadListener startDownloadListener);

    void stopAllDownloadingVideo();

    List<DownLoadCourse> getDownloadedCourseByLG(int productId);

    int isDownloadInfoExist(DownloadInfoBean downloadInfoBean);

    DownloadInfoBean getDownloadInfoByPosition(int position);

    void stopOrStartDownloadInfoVideo(DownloadInfoBean downloadInfoBean, StartDownloadListener startDownloadListener,int classType);

    void goToDownloadActivity();

    SDcardsize getSDcardSize();

    List<DownLoadVideo> getCacheVideo(int productId,int skuId);

    void goToHasCacheActivity(int skuId,int screen, int classType);

    List<DownLoadCourse> getCacheCourse();

    int getDownloadingInfoCount();

    List<DownloadInfoBean> getDownloadingVideoList();

    /**
     * Each add variant that starts with a boolean flag takes the same remaining parameters as one
     * variant without it.
     */
    void addVideoDownloadList(boolean flag, int classType, int productId, int skuId, String name, String videoUrl, VideoDownloadListener downloadListener);

    List<DownLoadVideo> getCacheVideo();

    List<DownLoadVideo> getCacheVideo(int classType);

    void addVideoDownloadList(boolean flag, int classType, int productId, int skuId, String name, String videoUrl, String bgPath, String viedoHigUrl, int videoType, VideoDownloadListener downloadListener);

    void addVideoDownloadList(boolean flag, int classType, int productId, int videoId, String name, String videoUrl, String bgPath, String viedoHigUrl, VideoDownloadListener downloadListener);
}
