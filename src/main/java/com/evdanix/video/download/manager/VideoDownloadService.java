/*
 * Declares the operations a video download backend offers, expressed in the videotransfer entity
 * types. These cover converting the app's DownloadInfoBean into those types, and querying,
 * starting and stopping in-progress downloads, optionally limited to one skuId. They also cover
 * listing and deleting finished videos and courses, adding a video to the download list, and
 * registering callbacks for finished and deleted downloads. Only method signatures are declared
 * here.
 */
package com.evdanix.video.download.manager;

import com.evdanix.videotransfer.listener.AddVideoDownloadCallback;
import com.evdanix.videotransfer.listener.DownloadStartCallback;
import com.evdanix.videotransfer.listener.VideoDownloadFinishCallback;
import com.evdanix.videotransfer.listener.VideoDownloadingDelCallback;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.entity.SDcardsize;

import java.util.List;

/**
* =======================================================================
* @description:
* 
* 核心下载模块SDK実装インターフェイス
*
* =======================================================================
*/

public  interface VideoDownloadService {


	/**将我们的bean转成第三方的bean */
	public DownloadInfoBean toTransferInfo(com.evdanix.video.bean.DownloadInfoBean info);


	/**将我们的bean转成第三方的bean */
	List<DownloadInfoBean> toTransferInfoList(List<com.evdanix.video.bean.DownloadInfoBean> infos);

	/**
	 * Listed first among the storage operations; the query methods below read the records it is
	 * meant to prepare.
	 */
	public void initDB();

	public SDcardsize getSDcardSize() ;

	/**
	 * The overload taking a skuId below counts within one sku, while this form takes no filter.
	 */
	public int getDownloadingInfoCount() ;

	public List<DownloadInfoBean> getDownloadingVideoList(int skuId) ;

	/**
	 * position is an index into the in-progress list, so it pairs with the same position passed to
	 * stopOrStartDownloadInfoVideo.
	 */
	public DownloadInfoBean getDownloadInfoByPosition(int position) ;

	/**
	 * The callback parameter lets the caller learn when downloads start; a second overload limits
	 * this to one skuId.
	 */
	public void startAllDownloadingVideo(final DownloadStartCallback callback) ;


	public int getDownloadingInfoCount(int skuId) ;

	public void startAllDownloadingVideo(final DownloadStartCallback callback, int skuId);

	public void stopAllDownloadingVideo(int skuId);

	public void stopAllDownloadingVideo();

	/**
	 * Returns an int code rather than a boolean, so callers can tell apart more than two outcomes.
	 */
	public int isDownloadInfoExist(DownloadInfoBean info) ;

	public void delDownloadingVideo(List<DownloadInfoBean> data) ;

	public List<com.evdanix.videotransfer.entity.DownLoadVideo> getDownloadedVideoList();

	public List<com.evdanix.videotransfer.entity.DownLoadVideo> getDownloadedVideosByCourse(int courseID) ;

	public List<DownLoadCourse> getDownloadedCourseList(int id) ;

	/**
	 * Looks up finished courses by diccode id, whereas getDownloadedCourseList takes a plain id.
	 */
	public List< com.evdanix.videotransfer.entity.DownLoadCourse> getDownloadedCourseByLG(int diccodeid) ;

	public List<DownLoadVideo> getDownloadedVideos(int courseId,int diccodeid) ;

	public void setVideoDownloadFinishCallback(final VideoDownloadFinishCallback callback) ;

	public void setVideoDownloadingDelCallback(final VideoDownloadingDelCallback callback) ;

	/**
	 * The six addVideoDownloadList overloads build on one another. Some add isSavedSD to choose
	 * storage, some add chapterName and videoTitle, and some add a line; every form reports
	 * through AddVideoDownloadCallback.
	 */
	public void addVideoDownloadList(int courseId, int videoId, int videoType, String diccodeName,
									 String fileName, AddVideoDownloadCallback callback) ;

	public void addVideoDownloadList(boolean isSavedSD, int courseId, int videoId, int videoType,
									 String diccodeName, String fileName, AddVideoDownloadCallback callback) ;

	public void addVideoDownloadList(int courseId, int videoId, int videoType, String diccodeName,
									 String fileName, String chapterName, String videoTitle, AddVideoDownloadCallback callback) ;

	public void addVideoDownloadList(boolean isSavedSD, int courseId, int videoId, int videoType,
									 String diccodeName, String fileName, String chapterName, String videoTitle,
									 AddVideoDownloadCallback callback) ;

	public void addVideoDownloadList(int courseId, int videoId, int videoType, String diccodeName,
									 String fileName, String chapterName, String videoTitle, int line, AddVideoDownloadCallback callback) ;

	public void addVideoDownloadList(boolean isSavedSD, int courseId, int videoId, int videoType,
									 String diccodeName, String fileName, String chapterName, String videoTitle, int line,
									 AddVideoDownloadCallback callback) ;

	/**把下载完成的课程全部清除 */
	public void delDownloadedCourse(List <DownLoadCourse> list);

	/**清空个人的下载视频 */
	public void delDownloadedVideo(List <DownLoadVideo> list);

	/**
	 * Toggles a single in-progress download, identified by both the bean and its list position.
	 */
	public void stopOrStartDownloadInfoVideo(DownloadInfoBean downloadInfo, DownloadStartCallback callback,final int position);
}
