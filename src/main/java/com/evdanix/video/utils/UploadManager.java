/*
 * Keeps a local store of per-lecture watch-progress rows and syncs it with a server through RxJava
 * requests. saveUploadData writes or updates the row for a played lecture, gives it the LOACAL
 * state and sets the isUpdateUpload preference. uploadVideoHistory later sends those rows as JSON
 * and, on a state 0 response, marks them UPLOADED and clears the flag. downloadVideoHistory pulls
 * server rows page by page from a time cursor kept in preferences or in the lastUpdateTime field,
 * and saves them under the caller's user id. The other methods read the stored rows to build
 * watch-history entries, last-position texts and daily counts, while subscriptions are registered
 * in RxBus so release() can dispose them.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.video.api.ApiService;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoWatchHistory;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.db.PlayStateDao;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.video.db.VideoListDao;
import com.evdanix.video.download.task.RxBus;
import com.evdanix.video.format.TimeFormatter;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传下载管理类
 */
public class UploadManager {

    /**
     * Set only by the constructor and cleared by release(); the methods read their context from
     * AppContextHolder or a Context argument instead.
     */
    private Context context;
    /**
     * Update-time cursor sent by the legacy download request; it starts at 1 and, once
     * isUpdateDown is set, is reloaded from the stored DOWNLOAD rows before each legacy request,
     * so its value carries over between calls on one instance.
     */
    private long lastUpdateTime = 1;
    /**
     * Holds the batch read by the latest uploadVideoHistory call. A state 0 response marks exactly
     * the rows of the batch its own call read as uploaded.
     */
    private List<UploadBean> uploadBeans;

    public UploadManager(Context context) {
        this.context = context;
    }

    /**
     * Reads the rows for the given users in one course and maps them with no count limit; returns
     * null when there are no rows, but an empty list when rows exist and none resolves to a known
     * course and lecture.
     */
    public List<VideoWatchHistory> getWatchHistoryByUsers(List<Integer> mUserId, int courseId) {
        List<UploadBean> uploadBeans = UploadBeanDao.getInstance().findAllUploadBean(AppContextHolder.getContext(), mUserId, courseId);
        if (uploadBeans != null && uploadBeans.size() > 0) {
            return toWatchHistories(uploadBeans, 0);
        }
        return null;
    }

    /**
     * Runs only while saveUploadData has left isUpdateUpload set; with the flag false nothing is
     * sent and no VideoHelper callback fires.
     */
    public void uploadVideoHistory(final int userId) {
        if (!SpUtils.getBoolean(AppContextHolder.getContext(), "isUpdateUpload", false)) {
            return;
        }
        // sentBeans is final so the observer below marks this very batch, even if a later call has
        // replaced the uploadBeans field by the time the response arrives.
        final List<UploadBean> sentBeans = UploadBeanDao.getInstance().findAllUpdateData(AppContextHolder.getContext(), SyncType.LOACAL.ordinal());
        uploadBeans = sentBeans;
        JSONArray array = new JSONArray();
        for (UploadBean uploadBean : sentBeans) {
            try {
                // Rows whose progress is "0" are left out of the request, yet they stay in
                // sentBeans and are marked uploaded with the rest on success; a row that throws
                // here, such as one with a null progress, is skipped without a log.
                if (!uploadBean.getProgress().equals("0")) {
                    JSONObject object = new JSONObject();
                    object.put("userId", uploadBean.getUserId());
                    object.put("courseId", uploadBean.getCourseId());
                    object.put("lectureId", uploadBean.getLectureId());
                    object.put("appType", VideoUtils.getInstance().getVideoAppType());
                    object.put("timeProgress", uploadBean.getTimeProgress());
                    object.put("progress", uploadBean.getProgress());
                    object.put("isFinish", uploadBean.getIsFinish());
                    object.put("updateDate", uploadBean.getUpdateTime());
                    object.put("skuId", uploadBean.getSkuId());
                    // dataType 0 tells these records apart from the single records
                    // reportVideoHistory sends with dataType 1.
                    object.put("dataType", 0);
                    array.put(object);
                }
            } catch (Exception e) {
            }
        }
        int livingStep = VideoUtils.getInstance().getLivingStep(AppContextHolder.getContext());
        // With nothing to send the method returns before any request and isUpdateUpload stays
        // true, so the same rows are read again on the next call.
        if (array.length() == 0) {
            return;
        }
        io.reactivex.Observable<BaseModle<Object>> modleObservable = null;
        // Type 1 uses the newer service with channel (default "duia"), living step and network
        // type; any other value uses the legacy service, which takes only the user id and the JSON
        // array.
        if (VideoConstants.DEFAULT_DOWNLOAD_TYPE == 1) {
            modleObservable = ApiService.createService(AppContextHolder.getContext()).uploadVideoHistory(userId,
                    array.toString(),
                    SpUtils.getString(AppContextHolder.getContext(), "videoChannel", "duia"),
                    livingStep,
                    NetworkUtils2.getNetworkType(AppContextHolder.getContext()),
                    1);
        } else {
            modleObservable = ApiService.createLegacyService(AppContextHolder.getContext()).uploadVideoHistory(userId, array.toString());
        }
        io.reactivex.Observer<BaseModle<Object>> subscribeObserver = new io.reactivex.Observer<BaseModle<Object>>() {

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                // Registering under "upload" lets release() dispose an upload still in flight.
                RxBus.getInstance().addDisposable("upload", d);
            }

            @Override
            public void onNext(BaseModle<Object> baseModle) {
                // Only states -1 and 0 reach a VideoHelper callback; any other state leaves the
                // rows LOACAL and the flag set with no completion reported.
                switch (baseModle.getState()) {
                    case -1:
                        if (!TextUtils.isEmpty(baseModle.getStateInfo())) {
                            Log.e("UploadManager", "uploadVideoHistory  server exception:" + baseModle.getStateInfo());
                        }
                        VideoHelper.getInstance().onCompletedUpload(false);
                        break;
                    case 0:
                        SpUtils.putBoolean(AppContextHolder.getContext(), "isUpdateUpload", false);
                        // Rows are marked by lecture id and the userId argument, not by the user
                        // id stored in each row.
                        for (UploadBean uploadBean : sentBeans) {
                            UploadBeanDao.getInstance().updateUploadBean(uploadBean.getLectureId(),
                                    userId,
                                    SyncType.UPLOADED.ordinal(),
                                    AppContextHolder.getContext());
                        }
                        // Success is reported only after every row of the batch has been marked.
                        VideoHelper.getInstance().onCompletedUpload(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Transport failures go to onErrorUpload, and the flag and the LOACAL rows are
                // left as they were, so the next call sends them again.
                VideoHelper.getInstance().onErrorUpload(e);
                Log.e("UploadManager", "uploadVideoHistory  onError:" + e.toString());
            }

            @Override
            public void onComplete() {
            }


        };
        // The request runs on the IO scheduler and the callbacks on a new thread, so the
        // VideoHelper callbacks arrive off the main thread.
        modleObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).subscribe(subscribeObserver);
    }

    /**
     * Sends one progress record straight away, outside the local row queue: nothing is stored or
     * marked, and the response is only logged.
     */
    public void reportVideoHistory(UserVideoInfo videoInfo, final long lastLectureId, final long lectureId, final int timeProgress, int isFinish, final int progress, final long updateDate, String serialNumber, int videoType, long videoTime, int beginSign) {
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("userId", videoInfo.getUserId());
            object.put("courseId", videoInfo.getCourseId());
            // The chapterId field carries the lastLectureId argument.
            object.put("chapterId", lastLectureId);
            object.put("lectureId", lectureId);
            object.put("appType", VideoUtils.getInstance().getVideoAppType());
            object.put("timeProgress", timeProgress);
            object.put("isFinish", isFinish);
            object.put("progress", progress);
            object.put("updateDate", updateDate);
            object.put("dataType", 1);
            object.put("serialNumber", serialNumber);
            object.put("courseType", videoInfo.getIsVipCourse() + 1);//课程类型（1免费课，2VIP课）
            object.put("skuId", videoInfo.getRskuId());
            object.put("playType", 2);
            object.put("videoType", videoType);
            object.put("videoTime", videoTime);
            object.put("beginSign", beginSign);

            array.put(object);
            int livingStep = VideoUtils.getInstance().getLivingStep(AppContextHolder.getContext());
            // Always uses the newer service whatever DEFAULT_DOWNLOAD_TYPE is, with "debug"
            // instead of "duia" as the channel default.
            io.reactivex.Observable<BaseModle<Object>> modleObservable = ApiService.createService(AppContextHolder.getContext()).uploadVideoHistory(videoInfo.userId, array.toString(), SpUtils.getString(AppContextHolder.getContext(), "videoChannel", "debug"), livingStep, NetworkUtils2.getNetworkType(AppContextHolder.getContext()), 1);
            io.reactivex.Observer<BaseModle<Object>> subscribeObserver = new io.reactivex.Observer<BaseModle<Object>>() {

                // No disposable is registered, so release() does not cancel this request, and
                // failures reach an empty onError.
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                }

                @Override
                public void onNext(BaseModle<Object> baseModle) {
                    Log.e("UploadManager", "uploadVideoHistoryTj:" + baseModle.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }


            };
            modleObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).subscribe(subscribeObserver);
        } catch (Exception e) {
        }

    }

    public UploadBean getLastUploadBean(Context context, int courseId) {
        return UploadBeanDao.getInstance().findLastOneByCourseId(context, courseId);
    }

    /**
     * 更新下载
     */
    public void downloadVideoHistory(final int userId, final Map<?, Integer> typess) {
        // Course ids are joined with a trailing comma in map iteration order, e.g. values 12 and
        // 34 give "12,34,"; only the legacy request sends this string.
        StringBuilder courseId = new StringBuilder();
        if (typess != null) {
            for (Map.Entry<?, Integer> entry : typess.entrySet()) {
                courseId.append(entry.getValue()).append(",");
            }
        }
        // The legacy request sends type 3 once isUpdateDown is set and type 4 before the first
        // non-empty download.
        int type = 3;
        io.reactivex.Observable<BaseModle<List<UploadBean>>> downlod = null;
        // Per-user cursor for the type 1 request, 1 until a download has saved one.
        long updateDownTime = SpUtils.getLong(AppContextHolder.getContext(), "updatedowntime" + userId, 1L);
        Log.e("UploadManager", "downloadVideoHistory  updateTime:" + lastUpdateTime + " type:" + type);
        try {
            if (VideoConstants.DEFAULT_DOWNLOAD_TYPE == 1) {
                downlod = ApiService.createService(AppContextHolder.getContext()).downloadVideoHistory(userId, updateDownTime, VideoUtils.getInstance().getVideoAppType());
            } else {
                if (SpUtils.getBoolean(AppContextHolder.getContext(), "isUpdateDown", false)) {
                    // Reading the cursor from the stored DOWNLOAD rows ties it to what has
                    // actually been saved.
                    lastUpdateTime = UploadBeanDao.getInstance().getUploadUpdateTime(AppContextHolder.getContext(), SyncType.DOWNLOAD.ordinal(), userId);
                } else {
                    type = 4;
                }
                downlod = ApiService.createLegacyService(AppContextHolder.getContext()).downloadVideoHistory(courseId.toString(), userId, lastUpdateTime, type);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        io.reactivex.Observer<BaseModle<List<UploadBean>>> subscribeObserver = new io.reactivex.Observer<BaseModle<List<UploadBean>>>() {


            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                // Registered under "dowload" so release() can dispose a download still in flight.
                RxBus.getInstance().addDisposable("dowload", d);
            }

            @Override
            public void onNext(BaseModle<List<UploadBean>> modle) {
                List<UploadBean> videoList = null;
                switch (modle.getState()) {
                    case -1:
                        if (!TextUtils.isEmpty(modle.getStateInfo())) {
                            Log.e("UploadManager", "downloadVideoHistory server exception:" + modle.getStateInfo());
                        }
                        // A state -1 response reports failure and leaves both cursors and the
                        // isUpdateDown flag untouched.
                        VideoHelper.getInstance().onCompletedDownload(false);
                        break;
                    case 0:
                        videoList = modle.getResInfo();
                        if (videoList != null && videoList.size() > 0) {
                            // Setting isUpdateDown switches later legacy requests to type 3 with a
                            // cursor read from stored rows.
                            SpUtils.putBoolean(AppContextHolder.getContext(), "isUpdateDown", true);
                            for (UploadBean bean : videoList) {
                                if (VideoConstants.DEFAULT_DOWNLOAD_TYPE == 2) {//播放点为0
                                    bean.setTimeProgress("0");
                                }
                                // Server rows get this userId before saving so the per-user
                                // queries find them.
                                bean.setUserId(userId);
                            }
                            UploadBeanDao.getInstance().saveData(AppContextHolder.getContext(), videoList);
                            // The next type 1 cursor is the update time of the list's last
                            // element, so a list in ascending time order resumes after its newest
                            // row.
                            SpUtils.putLong(AppContextHolder.getContext(), "updatedowntime" + userId, videoList.get(videoList.size() - 1).getUpdateTime());
                        }

                        if (videoList != null) {
                            // A page of 100 or more rows triggers another request with the
                            // advanced cursor; e.g. pages of 100, 100 and 50 rows give two extra
                            // requests and three onCompletedDownload(true) calls, since each page
                            // reports completion.
                            if (videoList.size() >= 100) {
                                downloadVideoHistory(userId, typess);
                            }
                        }
                        // Success is also reported for a null or empty list, with cursor and flag
                        // unchanged.
                        VideoHelper.getInstance().onCompletedDownload(true);
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                VideoHelper.getInstance().onErrorDownload(e);
                Log.e("UploadManager", "downloadVideoHistory onError:" + e.toString());
            }

            @Override
            public void onComplete() {
            }


        };
        // downlod is null only when building the request threw in the try block; then no request
        // is made and no VideoHelper callback fires.
        if (downlod != null) {
            downlod.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).subscribe(subscribeObserver);
        }
    }

    /**
     * Converts rows in list order; limitCount 0 means no limit, otherwise the count is capped at
     * the list size, e.g. 5 rows with limit 3 give 3 and with limit 10 give 5. Rows whose course
     * or lecture is not found locally are skipped, so the result can be shorter than that count.
     */
    private List<VideoWatchHistory> toWatchHistories(List<UploadBean> uploadBeans, int limitCount) {
        List<VideoWatchHistory> histories = new ArrayList<>();
        int limitSize = limitCount == 0 ? uploadBeans.size() : (limitCount > uploadBeans.size() ? uploadBeans.size() : limitCount);
        for (int i = 0; i < limitSize; i++) {
            UploadBean uploadBean = uploadBeans.get(i);
            android.util.Log.e("UploadManager", "str1:" + uploadBean.getLectureId() + " courseId" + uploadBean.getCourseId());
            Course course = VideoListDao.getInstence(AppContextHolder.getContext()).getCourseById(AppContextHolder.getContext(), -1, uploadBean.getCourseId());
            if (course != null) {
                android.util.Log.e("UploadManager", "str1:" + course.getTitle() + " courseId" + course.getId());
                VideoWatchHistory watchHistory = new VideoWatchHistory();
                watchHistory.setCoverUrl(course.getImage());
                watchHistory.setTitle(course.getTitle());
                watchHistory.setCourseId(course.getId());
                Lecture lecture = VideoListDao.getInstence(AppContextHolder.getContext()).getLectureByLectureId(AppContextHolder.getContext(), uploadBean.getLectureId());
                Chapters chapter = VideoListDao.getInstence(AppContextHolder.getContext()).getChapterByLectureId(AppContextHolder.getContext(), uploadBean.getLectureId());
                if (lecture != null) {
                    // A missing chapter only leaves the chapter title, order and name unset; the
                    // entry is still added.
                    if (chapter != null) {
                        watchHistory.setChartTitle("第" + chapter.getChapterOrder() + "部分" + "/" + "讲座" + lecture.getLectureOrder() + ":" + lecture.getLectureName());
                        watchHistory.setChapterOrder(chapter.getChapterOrder());
                        watchHistory.setChapterName(chapter.getChapterName());
                    }
                    watchHistory.setChapterId(lecture.getChapterId());
                    watchHistory.setLectureId((int) lecture.getId());
                    watchHistory.setLectureName(lecture.getLectureName());
                    watchHistory.setLectureOrder(lecture.getLectureOrder());
                    // Duration keeps the position in milliseconds; the watch text is the finished
                    // label when progress is "100", otherwise that position in seconds, e.g. 95000
                    // ms is formatted as 95 seconds.
                    int lecturePosition = VideoUtils.getInstance().getLecturePositionMs(lecture, uploadBean);
                    watchHistory.setDuration(lecturePosition);
                    watchHistory.setWatchTime(uploadBean.getProgress().equals("100") ? "已学习完成" : TimeFormatter.format(lecturePosition / 1000));
                    histories.add(watchHistory);
                }
            }
        }
        return histories;
    }

    /**
     * Records a played lecture: updates the lecture's stored position and progress, creates or
     * updates its watch row for this user and queues that row for the next uploadVideoHistory.
     */
    public void saveUploadData(final Course courseInfo, final Lecture lecture, final long positionMs, final int userId, final int skuId) {
        io.reactivex.Observable<Lecture> observable = io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Lecture>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull io.reactivex.ObservableEmitter<Lecture> emitter) throws Exception {
                // Emits the lecture once and never completes, so all the work happens in onNext
                // and the "savedate" disposable stays registered until release().
                emitter.onNext(lecture);
            }
        }
        );

        io.reactivex.Observer<Lecture> subscriber = new io.reactivex.Observer<Lecture>() {
            @Override
            public void onNext(Lecture lecture) {

                VideoListDao.getInstence(AppContextHolder.getContext()).updateLectureVideoPosition(lecture.videoPosition, lecture.id, AppContextHolder.getContext());
                VideoListDao.getInstence(AppContextHolder.getContext()).updateLectureProgress(lecture.progress, lecture.id, AppContextHolder.getContext());
                Chapters chapters = VideoListDao.getInstence(AppContextHolder.getContext()).getChapterByLectureId(AppContextHolder.getContext(), lecture.getId());
                // The lookup is by lecture id and user id; when no row is found a new one is built
                // below.
                UploadBean uploadBean = UploadBeanDao.getInstance().findUploadBeanByLectureId(lecture.getId(), userId, AppContextHolder.getContext());
                if (uploadBean == null) {
                    uploadBean = new UploadBean();
                    uploadBean.setAppType(VideoUtils.getInstance().getVideoAppType());
                    uploadBean.setLectureId((int) lecture.getId());
                    uploadBean.setUserId(userId);
                    // For a new row positionMs is stored as is when the time progress is empty and
                    // added to it otherwise.
                    if (TextUtils.isEmpty(uploadBean.getTimeProgress())) {
                        uploadBean.setTimeProgress(String.valueOf(positionMs));
                    } else {
                        long progess = positionMs + Long.parseLong(uploadBean.getTimeProgress());
                        uploadBean.setTimeProgress(String.valueOf(progess));
                    }
                    uploadBean.setUpdateTime(System.currentTimeMillis());
                    uploadBean.setProgress(String.valueOf(lecture.progress));
                    if (lecture.progress == 100) {
                        uploadBean.setIsFinish(1);
                    }
                } else {
                    uploadBean.setProgress(String.valueOf(lecture.progress));
                    // An existing row's time progress is replaced by positionMs, not summed.
                    uploadBean.setTimeProgress(String.valueOf(positionMs));
                    uploadBean.setUpdateTime(System.currentTimeMillis());

                    // saveUploadData only ever sets isFinish to 1, so a finished row stays
                    // finished even if a later save carries lower progress.
                    if (lecture.progress == 100) {
                        uploadBean.setIsFinish(1);
                    }
                }
                // Descriptive fields are filled while the row has no title; a null courseInfo
                // leaves the title empty, so they are filled again on the next save. Chapter
                // fields also need a found chapter.
                if (TextUtils.isEmpty(uploadBean.getTitle())) {
                    if (chapters != null) {
                        uploadBean.setChapterName(chapters.getChapterName());
                        uploadBean.setChapterOrder(chapters.getChapterOrder());
                    }
                    uploadBean.setLectureOrder(lecture.getLectureOrder());
                    if (courseInfo != null)
                        uploadBean.setTitle(courseInfo.getTitle());
                    uploadBean.setVideoLength(lecture.getVideoLength());
                    uploadBean.setLectureName(lecture.getLectureName());
                }
                // skuId and courseId are overwritten on every save.
                uploadBean.setSkuId(skuId);
                Log.e("UploadManager", " onCreate watchtime： " + lecture.videoPosition);
                // The watch date is stamped once, the first time the position reaches 2 minutes
                // (120000 ms); e.g. 90000 ms leaves it null and 150000 ms stamps the current date.
                if (lecture.videoPosition >= 2 * 60 * 1000 && uploadBean.getWatchDate() == null) {
                    uploadBean.setWatchDate(NetworkUtils2.formatDate(System.currentTimeMillis()));
                }
                uploadBean.setCourseId(lecture.getCourseId());
                // The flag and the LOACAL state together queue the row; without the flag
                // uploadVideoHistory returns before reading any rows.
                SpUtils.putBoolean(AppContextHolder.getContext(), "isUpdateUpload", true);
                uploadBean.setIsUpdate(SyncType.LOACAL.ordinal());
                UploadBeanDao.getInstance().add(AppContextHolder.getContext(), uploadBean);
                PlayStateDao.getInstence().saveData(AppContextHolder.getContext(), lecture, userId);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UploadManager", "saveUploadData onError " + e.toString());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {
                RxBus.getInstance().addDisposable("savedate",d);
            }
        };
        // The observeOn result is unused, so the save runs on the calling thread:
        // VideoListPager.saveProgress uploads the saved rows right after this call.
        observable.observeOn(io.reactivex.schedulers.Schedulers.newThread());
        observable.subscribe(subscriber);
    }

    /**
     * Returns null for a null course list or when the DAO finds no row for those courses and this
     * user; otherwise loads the lecture of the row it returns.
     */
    public Lecture getLastLecture(List<?> listCouse,int userId) {
        if (listCouse != null) {
            UploadBean uploadBean = UploadBeanDao.getInstance().findLastOneByCourseId(AppContextHolder.getContext(), listCouse,userId);
            if (uploadBean != null) {
                return VideoListDao.getInstence(AppContextHolder.getContext()).getLectureByLectureId(AppContextHolder.getContext(), uploadBean.getLectureId());
            }
        }
        return null;
    }

    /**
     * vipType 0 uses the DAO query without a vip filter; any other value is passed on as the
     * filter.
     */
    public List<UploadBean> getUploadBeans(int userId, int vipType) {
        return vipType == 0 ? UploadBeanDao.getInstance().findListUploadBean(AppContextHolder.getContext(), userId) : UploadBeanDao.getInstance().findListUploadBean(AppContextHolder.getContext(), userId, vipType);
    }

    /**
     * Same vipType rule as getUploadBeans, with the sku id applied in both cases.
     */
    public List<UploadBean> getUploadBeansBySku(int userId, int vipType, int skuId) {
        return vipType == 0 ? UploadBeanDao.getInstance().findListUploadBeanBySkuId(AppContextHolder.getContext(), userId, skuId) : UploadBeanDao.getInstance().findListUploadBeanBySkuId(AppContextHolder.getContext(), userId, vipType, skuId);
    }

    /**
     * Drops the context reference and calls RxBus.disposeAll on the bus where this class registers
     * its "upload", "dowload" and "savedate" subscriptions.
     */
    public void release() {
        if (context != null) {
            context = null;
        }
        RxBus.getInstance().disposeAll();
    }

    /**
     * Builds a position text for the course's last row regardless of user. A row with a video
     * length and a positive lecture order uses its own stored chapter and lecture orders with
     * getPlayPositionMs; otherwise the lecture is loaded and the DAO supplies the title, with
     * getLecturePositionMs. Positions are divided by 1000 into seconds, and null is returned when
     * no row or lecture is found.
     */
    public String getLastVideoInfo(Context context, int listCouse) {
        UploadBean uploadBean = UploadBeanDao.getInstance().findLastOneByCourseId(AppContextHolder.getContext(), listCouse);
        String videoRecord = null;

        if (uploadBean != null) {
            if (!TextUtils.isEmpty(uploadBean.videoLength) && uploadBean.getLectureOrder() > 0) {
                String videoRecordTime = TimeFormatter.format(VideoUtils.getInstance().getPlayPositionMs(uploadBean) / 1000);
                videoRecord = "第" + uploadBean.getChapterOrder() + "章" + "第" + uploadBean.getLectureOrder() + "节" + videoRecordTime;
            } else {
                Lecture lastLecture = VideoListDao.getInstence(context).getLectureByLectureId(AppContextHolder.getContext(), uploadBean.getLectureId());
                if (lastLecture != null) {
                    String videoRecordTime = TimeFormatter.format(VideoUtils.getInstance().getLecturePositionMs(lastLecture, uploadBean) / 1000);
                    videoRecord = VideoListDao.getInstence(AppContextHolder.getContext()).getChapterLectureTitle(context, lastLecture.getId()) + videoRecordTime;
                }
            }
        }

        return videoRecord;
    }

    /**
     * Same texts as getLastVideoInfo, but only the rows of userId are considered.
     */
    public String getLastVideoInfoForUser(Context context, int listCouse,int userId) {
        UploadBean uploadBean = UploadBeanDao.getInstance().findLastOneByCourseId(AppContextHolder.getContext(), listCouse,userId);
        String videoRecord = null;

        if (uploadBean != null) {
            Log.e("UploadMannager", "getLastVideoInfobyCoureseId courseId:" + listCouse + " userId:" + userId);
            if (!TextUtils.isEmpty(uploadBean.getVideoLength()) && uploadBean.getLectureOrder() > 0) {
                String videoRecordTime = TimeFormatter.format(VideoUtils.getInstance().getPlayPositionMs(uploadBean) / 1000);
                videoRecord = "第" + uploadBean.getChapterOrder() + "章" + "第" + uploadBean.getLectureOrder() + "节" + videoRecordTime;
            } else {
                Lecture lastLecture = VideoListDao.getInstence(context).getLectureByLectureId(AppContextHolder.getContext(), uploadBean.getLectureId());
                if (lastLecture != null) {
                    Log.e("UploadMannager", "getLastVideoInfobyCoureseId courseId:" + listCouse + " userId:" + userId);

                    String videoRecordTime = TimeFormatter.format(VideoUtils.getInstance().getLecturePositionMs(lastLecture, uploadBean) / 1000);
                    videoRecord = VideoListDao.getInstence(context).getChapterLectureTitle(context, lastLecture.getId()) + videoRecordTime;
                }
            }
        }

        return videoRecord;
    }

    /**
     * Like getWatchHistoryByUsers but over all rows of one user; null when there are none.
     */
    public List<VideoWatchHistory> getWatchHistory(int userId) {
        List<UploadBean> uploadBeans = UploadBeanDao.getInstance().findAllUploadBean(AppContextHolder.getContext(), userId);
        if (uploadBeans != null && uploadBeans.size() > 0) {
            return toWatchHistories(uploadBeans, 0);
        }
        return null;
    }

    public int getTodayWatchCount(long time) {
        // The day string comes from the same NetworkUtils2.formatDate that stamps watch dates in
        // saveUploadData, so the two match; this count is not limited to a user, unlike
        // getTodayWatchCountForUser.
        String date = NetworkUtils2.formatDate(time);
        return UploadBeanDao.getInstance().getWatchTodayVideoNum(AppContextHolder.getContext(), date);
    }

    public int getTodayWatchCountForUser(long time, int userId) {
        String date = NetworkUtils2.formatDate(time);
        return UploadBeanDao.getInstance().getWatchTodayVideoNum(AppContextHolder.getContext(), date, userId);
    }

    /**
     * 获取播放视频时间
     */
    public long getPlayVideoTime(Context context) {
        long playVideoTime = 0L;
        try {
            // Returns 0 unless the stored playvideoDate is today, so an earlier day's total is not
            // reported; any exception also yields 0.
            if (NetworkUtils2.isToday(SpUtils.getLong(context, "playvideoDate", 0L))) {
                playVideoTime = SpUtils.getLong(AppContextHolder.getContext(), "playVideoTime", 0L);
            }
        } catch (Exception e) {
        }
        return playVideoTime;
    }

    public void updateUserId(int userId) {
        // Hands the new user id to the DAO's user id update for stored rows.
        UploadBeanDao.getInstance().updateUploadBeanUserId(userId, AppContextHolder.getContext());
    }

    /**
     * Ordinals are stored in each row's isUpdate field and passed to DAO queries (DOWNLOAD 0,
     * LOACAL 1, UPLOADED 2), so reordering or inserting constants would change the meaning of
     * stored rows.
     */
    private enum SyncType {
        DOWNLOAD,
        LOACAL,
        UPLOADED
    }
}
