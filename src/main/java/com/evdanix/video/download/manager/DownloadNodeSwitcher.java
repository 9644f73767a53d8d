/*
 * Fetches a fresh download URL for a video that is already queued, either on the other line or on
 * the same line again. If the request fails it retries once on the opposite line. On success it
 * updates the DownloadInfoBean and deletes any partial file when the line changed. It then records
 * an analytics event, hands the bean to VideoDownloadUtils and notifies the latest callback. One
 * process-wide instance holds the retried flag, so overlapping switchNode calls share a single
 * retry.
 */
package com.evdanix.video.download.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.video.api.ApiService;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.download.task.RxBus;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;
import com.evdanix.video.utils.FileUtils;
import com.evdanix.video.utils.SpUtils;
import com.evdanix.videotransfer.listener.DownloadStartCallback;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadNodeSwitcher {

	private Context context;

	private static DownloadNodeSwitcher instance;

	private DownloadStartCallback downloadCallback;


	/**
	 * Cleared at the start of each switchNode, so each switch gets at most one retry through
	 * onNext or onError.
	 */
	private boolean retried = false;

	private DownloadNodeSwitcher(Context context,
			DownloadStartCallback downloadCallback) {
		super();
		this.context = context;
		this.downloadCallback = downloadCallback;
	}

	/**
	 * The callback is replaced on every call, so results go to the latest caller.
	 */
	public static DownloadNodeSwitcher getInstance(Context context,
			DownloadStartCallback downloadCallback) {
		if (instance == null) {
			// Keeps the application context, because the singleton can outlive the caller's
			// context.
			instance = new DownloadNodeSwitcher(context.getApplicationContext(), downloadCallback);
		}
		instance.downloadCallback = downloadCallback;
		return instance;
	}

	public void switchNode(DownloadInfoBean info, int datares) {

		SpUtils.putBoolean(context, "isShowFeedBack", true);
		retried = false;
		if (info.isSwitchNode() == 0) {
			info.setSwitchNode(1);// 设置已经转换线路了
			Log.e("NewDownloadActivity", "downloadVideoNode:"
					+ info.getCurrentNode() + " datares:" + datares
					+ " isSwitchNode:" + info.isSwitchNode());
			// parseInt throws NumberFormatException if the stored video id is not numeric.
			requestNodeUrl(info, info.getCourseId(), Integer.parseInt(info.getVideoId()),
					(datares == 1) ? 2 : 1, 1);
		} else {
			info.setSwitchNode(0);
			Log.e("NewDownloadActivity", "downloadVideoNode:"
					+ info.getCurrentNode() + " datares:" + datares
					+ " isSwitchNode:" + info.isSwitchNode());
			requestNodeUrl(info, info.getCourseId(), Integer.parseInt(info.getVideoId()), datares, 1);
		}

	}

	private void requestNodeUrl(final DownloadInfoBean info, final int courseId,
			final int videoId, final int line, final int type) {
		Observable<BaseModle<List<VideoUrlBean>>> observable = ApiService
				.getApi(context).getVideoUrl(courseId, videoId, line, type, 2);

		Observer subscriber = new Observer<BaseModle<List<VideoUrlBean>>>() {
			@Override
			public void onSubscribe(@NonNull Disposable disposable) {
				// The subscription is registered under a fixed key so it can be disposed through
				// RxBus.
				RxBus.getInstance().addDisposable("newdownloadVideoUrl", disposable);
			}

			@Override
			public void onNext(BaseModle<List<VideoUrlBean>> res) {
				String videourl = "";
				// States 1 and -1 retry on the other line once; states other than 0, 1 and -1 do
				// nothing.
				switch (res.getState()) {
					case 1:
					case -1:
						if (!retried) {
							retried = true;
							int switchline = (line == 1) ? 2 : 1;
							requestNodeUrl(info, courseId, videoId, switchline, type);
						}
						break;
					case 0:
						// An empty or null list ends the switch here, with no retry and no
						// callback.
						if (res.getResInfo() != null && res.getResInfo().size() > 0) {
							// Prefers the second entry when it exists and has a non-empty URL;
							// otherwise it takes the first.
							if (res.getResInfo().size()>=2&&!TextUtils.isEmpty(res.getResInfo().get(1).getVideoUrl())) {
								videourl = res.getResInfo().get(1).getVideoUrl();
							} else {
								videourl = res.getResInfo().get(0).getVideoUrl();
							}
							applyNodeUrl(videourl, info, line);
						}
						break;
				}
			}

			@Override
			public void onError(Throwable e) {
				Log.e("newvideopath", e.toString());
				if (!retried) {
					retried = true;
					int switchline = (line == 1) ? 2 : 1;
					requestNodeUrl(info, courseId, videoId, switchline, type);
				}
			}

			@Override
			public void onComplete() {

			}
		};
		// The request runs on the io scheduler, and its results arrive on the main thread.
		observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);

	}

	private void applyNodeUrl(String videourl, DownloadInfoBean info, int line) {
		// A partial file is kept when the line is unchanged, so the download can continue from it.
		// When the line changes the file is deleted, because its bytes came from the other source.
		if (info.getCurrentNode() != line) {
			File file = new File(info.getFileSavePath());
			long CompleteSize = 0;
			if(file.isFile()&&file.exists()){
				CompleteSize = file.length();
			}
			if (CompleteSize > 0) {
				FileUtils.deleteFile(info.getFileSavePath());
			}
		}
		info.setDownloadUrl(videourl);
		info.setCurrentNode(line);
		// 友盟统计 video_down_node
		Map<String, String> mapFail = new HashMap<String, String>();
		mapFail.put("videoId", String.valueOf(info.getVideoId()));
		mapFail.put("skuId", String.valueOf(info.getSkuId()));
		// Node 1 is logged under one label, and every other node under the second label.
		mapFail.put("res", (info.getCurrentNode() == 1 ? "cc" : "letv"));
		MobclickAgent.onEvent(context, "video_down_node", mapFail);

		try {
			// Exceptions here are only logged, so the callback below still runs.
			VideoDownloadUtils.getInstance().isHaveDowding(info);
		} catch (Exception e) {
			Log.e("NewDownloadActivity", " getLeDownloadUrl:"
					+ e.toString());
		}

		if (downloadCallback != null) {
			downloadCallback.onStart();
		}
	}
}
