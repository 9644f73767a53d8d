/*
 * Adds one video to the download queue. Callers first store the request details with
 * setDownloadParams and then call startDownload. That asks the API for the video's URLs, retrying
 * once on the other line, and sorts the results by definition to pick one. It then builds a
 * DownloadInfoBean pointing at a per-course file path and registers the task if it is new, adding
 * a database row when none exists. Finally it reports statistics and answers the callback with a
 * code. The single instance keeps these details in shared fields, which requestVideoUrl copies
 * when sending and writes back when a response arrives.
 */
package com.evdanix.video.download.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.tongji.download.DownloadStatistics;
import com.evdanix.video.api.ApiService;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.download.task.RxBus;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;
import com.evdanix.video.utils.VideoFileUtils;
import com.evdanix.videotransfer.listener.AddVideoDownloadCallback;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDownloader {

	private Context context;
	private UserVideoInfo userInfo;
	/**
	 * 0 means no line was chosen, so startDownload asks VideoDownloadUtils for the line to use.
	 */
	private int line = 0;
	private AddVideoDownloadCallback downloadCallback;
	/**
	 * Created with the context from the first getInstance call; contexts passed later are ignored.
	 */
	private static VideoDownloader instance;
	private int courseId;
	private int videoId;
	private String diccodeName;
	private int videoType;
	private String fileName;
	private String chapterName;
	private String title;

	/**
	 * Reset by startDownload and shared by its retry, so one start makes at most two requests.
	 */
	private boolean retried = false;

	/**
	 * 下载视频的Dao层
	 * */
	private DownLoadVideoDao downLoadVideoDao;

	public VideoDownloader(Context context) {
		super();
		this.context = context;
		VideoListDao.getInstence(this.context);
		// The user record is read once here; skuId and userId later come from this copy.
		userInfo = UserVideoInfoDao.getInstence().getUser(context);
		downLoadVideoDao = new DownLoadVideoDao(this.context);
	}

	public static VideoDownloader getInstance(Context context) {
		if (instance == null) {
			instance = new VideoDownloader(context);
		}
		return instance;
	}

	/**
	 * Each request keeps the values set before it was sent, so setting them again before it
	 * completes does not change what the pending download uses. This overload leaves chapterName,
	 * title and line at their previous values.
	 */
	public void setDownloadParams(AddVideoDownloadCallback downloadCallback, int courseId,
								  int videoId, int videoType, String diccodeName, String fileName) {
		this.downloadCallback = downloadCallback;
		this.courseId = courseId;
		this.videoId = videoId;
		this.diccodeName = diccodeName;
		this.videoType = videoType;
		this.fileName = fileName;
	}

	public void setDownloadParams(AddVideoDownloadCallback downloadCallback, int courseId,
								  int videoId, int videoType, String diccodeName, String fileName, String chapterName,
								  String title) {
		this.downloadCallback = downloadCallback;
		this.courseId = courseId;
		this.videoId = videoId;
		this.diccodeName = diccodeName;
		this.videoType = videoType;
		this.fileName = fileName;
		this.chapterName = chapterName;
		this.title = title;
	}

	public void setDownloadParams(AddVideoDownloadCallback downloadCallback, int courseId,
								  int videoId, int videoType, String diccodeName, String fileName, String chapterName,
								  String title, int line) {
		this.downloadCallback = downloadCallback;
		this.courseId = courseId;
		this.videoId = videoId;
		this.diccodeName = diccodeName;
		this.videoType = videoType;
		this.fileName = fileName;
		this.chapterName = chapterName;
		this.title = title;
		this.line = line;
	}

	public void startDownload(boolean isSavedSD) {
		retried = false;
		int currentLine = line == 0 ? VideoDownloadUtils.getInstance().getVideoLine(context) : line;
		requestVideoUrl(isSavedSD, courseId, videoId, currentLine, 1, userInfo.getSkuId());
	}

	private void requestVideoUrl(final boolean isSavedSD, final int courseId, final int videoId, final int line,
								 final int type,final int skuId) {
		// These values are copied when the request is sent, because createDownloadTask reads the
		// fields rather than parameters.
		final AddVideoDownloadCallback reqCallback = downloadCallback;
		final int reqVideoType = videoType;
		final String reqDiccodeName = diccodeName;
		final String reqFileName = fileName;
		final String reqChapterName = chapterName;
		final String reqTitle = title;
		Observable<BaseModle<List<VideoUrlBean>>> observable = ApiService
				.getApi(context).getVideoUrl(courseId, videoId, line, type, 2);

		Observer subscriber = new Observer<BaseModle<List<VideoUrlBean>>>() {

			@Override
			public void onSubscribe(@NonNull Disposable disposable) {
				RxBus.getInstance().addDisposable("popdownloadVideoUrl", disposable);
			}

			@Override
			public void onNext(BaseModle<List<VideoUrlBean>> res) {
				// Writes the copied values back into the fields before the result is used;
				// courseId and videoId come from the method's own parameters.
				setDownloadParams(reqCallback, courseId, videoId, reqVideoType, reqDiccodeName, reqFileName,
						reqChapterName, reqTitle);
				String videourl = "";
				switch (res.getState()) {
					// States 1 and -1 trigger one retry on the other line; states other than 0, 1
					// and -1 are dropped without a callback.
					case 1:
					case -1:
						if (!retried) {
							retried = true;
							int switchline = (line == 1) ? 2 : 1;
							requestVideoUrl(isSavedSD, courseId, videoId, switchline, type, skuId);
						}
						break;
					case 0:
						if (res.getResInfo() != null && res.getResInfo().size() > 0) {
							//按照清晰度排序
							Comparator<VideoUrlBean> comparator =new Comparator<VideoUrlBean>() {
								@Override
								public int compare(VideoUrlBean o1, VideoUrlBean o2) {
									if (o1.getVideoDefinition()<o2.getVideoDefinition()) {
										return -1;
									} else if (o1.getVideoDefinition()==o2.getVideoDefinition()) {
										return 0;
									} else if (o1.getVideoDefinition()>o2.getVideoDefinition()) {
										return 1;
									}
									return 0;
								}
							};
							// Sorts the response list in place, lowest definition first, so index
							// 1 is the second-lowest definition. Definitions [3,1,2] become
							// [1,2,3], and the URL of definition 2 is chosen if it is non-empty;
							// otherwise definition 1 is used.
							Collections.sort(res.getResInfo(), comparator);
							if (res.getResInfo().size()>1&&res.getResInfo().get(1)!=null&&!TextUtils.isEmpty(res.getResInfo().get(1).getVideoUrl())) {
								videourl = res.getResInfo().get(1).getVideoUrl();
							}else{
								videourl = res.getResInfo().get(0).getVideoUrl();
							}
							createDownloadTask(videourl, isSavedSD, line, skuId);
						} else {
							// Unlike an error state, an empty URL list also retries once on the
							// other line.
							if (!retried) {
								retried = true;
								int switchline = (line == 1) ? 2 : 1;
								requestVideoUrl(isSavedSD, courseId, videoId, switchline, type,skuId);
							}
						}
						break;
				}
			}

			@Override
			public void onError(Throwable e) {
				setDownloadParams(reqCallback, courseId, videoId, reqVideoType, reqDiccodeName, reqFileName,
						reqChapterName, reqTitle);
				Log.e("newvideopath", e.toString());
				if (!retried) {
					retried = true;
					int switchline = (line == 1) ? 2 : 1;
					requestVideoUrl(isSavedSD, courseId, videoId, switchline, type, skuId);
				}
			}

			@Override
			public void onComplete() {

			}
		};
		observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	private void createDownloadTask(String videourl, boolean isSavedSD, int line, int skuId) {
		// 友盟统计 video_down_add
		Map<String, String> mapAdd = new HashMap<String, String>();
		mapAdd.put("videoId", Integer.toString(videoId));
		mapAdd.put("skuId", String.valueOf(skuId));
		mapAdd.put("line", String.valueOf(line));
		MobclickAgent.onEvent(context, "video_down_add", mapAdd);

		isSavedSD = true == isSavedSD ? true : false;
		// 把本地路径改成专门的路径，sd卡，或手机卡
		String videopath = VideoFileUtils.getCourseDownloadDir(context, courseId, isSavedSD) + "/"
				+ videoId + ".mp4";
		// The path is the course directory for the chosen storage plus "/<videoId>.mp4", for
		// example ".../42.mp4".
		VideoFileUtils.prepareFile(videopath);
		Log.e("Pop_download", "getLeDownloadUrl downloadpath :" + videopath
				+ " videourl：" + videourl + " sku：" + userInfo.getSkuId()
				+ " userid：" + userInfo.getUserId());
		VideoDownloadUtils downloadUtils = VideoDownloadUtils.getInstance();

		DownloadInfoBean downloadInfo = new DownloadInfoBean();
		downloadInfo.setDownloadUrl(videourl);
		downloadInfo.setVideoSize("0");
		downloadInfo.setFileName(fileName);
		downloadInfo.setFileSavePath(videopath);
		downloadInfo.setVideoId(String.valueOf(videoId));// 保存视频ID
		downloadInfo.setAutoResume(true);
		downloadInfo.setAutoRename(false);
		downloadInfo.setSkuId(userInfo.getSkuId());//保存sku
		// The diccode id is stored as -1 in both the task and the database row.
		downloadInfo.setDiccodeId(-1);// 保存diccode
		downloadInfo.setDiccodeName(diccodeName);
		downloadInfo.setPicpath(null);
		downloadInfo.setCourseId(courseId);
		downloadInfo.setCurrentNode(line); // 下载 乐视 cc
		downloadInfo.setVideoType(videoType);

		// Only results 1 and 2 are handled; any other value leaves the callback uncalled.
		int downloadstate = downloadUtils.isExist(downloadInfo);// 1不存在，可以下载，
		// 2已存在
		if (downloadstate == 1) {
			// 相加数组
			VideoDownloadUtils.addDownTaskInfo(downloadInfo);
			// The task is queued even if a row already exists; a row is inserted only when none
			// exists for this video id.
			if (!downLoadVideoDao.findBoolean(Integer.valueOf(videoId))) {
				DownLoadVideo d = new DownLoadVideo();
				d.setDuiaId(videoId);
				d.setTitle(title);
				d.setSkuId(userInfo.getSkuId());
				d.setDiccodeId(-1);// 保存diccode
				d.setDiccodeName(diccodeName);
				d.setChapterName(chapterName);
				d.setCourseId(courseId);
				//userid是千万不能错误的
				d.setUserId(userInfo.getUserId());
				d.setIsSavedSD(isSavedSD);
				d.setFilePath(videopath);
				d.setDownloadState("false");// 没下载完成
				d.setVideoType(videoType);
				d.setId(videoId);
				downLoadVideoDao.add(d);
			} 
			DownloadStatistics.report(userInfo.getUserId(),String.valueOf(videoId),diccodeName,userInfo.getSkuId(),0);

			// 统计下载量录入

			Map<String, String> map = new HashMap<String, String>();
			map.put("video_down_num_all", "全部用户");
			String user = userInfo.isVipUser() ? "vip" : "非vip";
			map.put("video_down_num_user", user);
			map.put("video_down_num_sku", String.valueOf(userInfo.getSkuId()));
			MobclickAgent.onEvent(context, "video_down_num", map);

			// Code 1 means newly queued and comes with the file path.
			downloadCallback.onResult(1,videopath);
		} else if (downloadstate == 2) {
			// Code 2 means this video already finished downloading; code 3 means it exists but has
			// not finished.
			if (downLoadVideoDao.findVideoDownFinish(Integer.valueOf(videoId))) {
				downloadCallback.onResult(2,null);
			} else {
				downloadCallback.onResult(3,null);
			}
		}
	}

}
