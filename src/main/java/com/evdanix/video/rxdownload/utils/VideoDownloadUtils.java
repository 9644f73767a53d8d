/*
 * Drives the video download queue kept in DbDownUtil. At most one task runs at a time. The calls
 * map marks which tasks have a live HTTP call in this process. startNext picks the next task, and
 * download runs it on its own thread, resuming from the file's current length. When a task ends,
 * whether finished or failed, the thread updates the database, broadcasts, and calls startNext, so
 * the queue keeps moving. Pause, delete and re-download first remove and cancel the call, then
 * change the state, then call startNext.
 */
package com.evdanix.video.rxdownload.utils;

import android.content.Context;
import android.content.Intent;

import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.utils.AppContextHolder;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频缓存队列：一次下载一个，断点续传写到 fileSavePath。
 * stateInte 0 等待，1 下载中，2 暂停，3 出错，5 完成；完成或出错时发 <包名>.download.video.success/failure 广播
 */
public class VideoDownloadUtils {
    public static final int WAITING = 0, DOWNLOADING = 1, PAUSED = 2, ERROR = 3, FINISHED = 5;
    private static VideoDownloadUtils instance;
    /**
     * Keyed by task id. startNext uses it to tell a live DOWNLOADING row from one no call is
     * serving. It is concurrent because worker threads remove entries while the UI thread adds and
     * removes them.
     */
    private final Map<Long, Call> calls = new ConcurrentHashMap<>();
    /** 其它模块关心的"一个视频缓存完成" */
    public com.evdanix.videotransfer.listener.VideoDownloadFinishCallback finishCallback;

    public static synchronized VideoDownloadUtils getInstance() {
        if (instance == null) {
            instance = new VideoDownloadUtils();
        }
        return instance;
    }

    /** 线上参数 videoLine："1" 或未设为线路1，其它为线路2 */
    public int getVideoLine(Context context) {
        String line = OnlineConfigManager.getInstance().getConfigValue(context, "videoLine");
        return line.isEmpty() || line.equals("1") ? 1 : 2;
    }

    /** 1 未加入过，2 已加入过，-1 没有下载地址 */
    public int isExist(DownloadInfoBean info) {
        return DbDownUtil.getInstance().queryExist(info);
    }

    /** 加入队列(等待)，记下这门课，然后开始下载 */
    public static void addDownTaskInfo(DownloadInfoBean info) {
        // The state is set before save so the row is stored as queued.
        info.setStateInte(WAITING);
        DbDownUtil.getInstance().save(info);
        DbDownUtil.getInstance().addDownloadCourse(info);
        Context context = AppContextHolder.getContext();
        // The count is taken after save, so it includes the task just added.
        com.evdanix.video.utils.SpUtils.putInt(context, "downloadsize", queryAllDowninginfo(0).size());
        // The new task starts at once only if nothing else is downloading.
        getInstance().startNext();
    }

    /** 未完成的任务；videoType 0 为全部 */
    public static List<DownloadInfoBean> queryAllDowninginfo(int videoType) {
        return videoType == 0 ? DbDownUtil.getInstance().queryDowningAll() : DbDownUtil.getInstance().queryDowningAll(videoType);
    }

    public void clickPauseAll(List<DownloadInfoBean> infos) {
        for (DownloadInfoBean info : infos) {
            pause(info);
        }
    }

    public void pause(DownloadInfoBean info) {
        // Cancelling makes the worker's catch see isCanceled and return without marking ERROR, so
        // the PAUSED state set here stands.
        Call call = calls.remove(info.getId());
        if (call != null) {
            call.cancel();
        }
        info.setStateInte(PAUSED);
        DbDownUtil.getInstance().update(info);
        // Lets the next waiting task take the freed slot.
        startNext();
    }

    /**
     * Only re-queues. The task runs now only if no other download is live.
     */
    public void resume(DownloadInfoBean info) {
        info.setStateInte(WAITING);
        DbDownUtil.getInstance().update(info);
        startNext();
    }

    /** 暂停和出错的任务重新排队 */
    public void updateDowninginfos(int videoType) {
        // WAITING and DOWNLOADING rows are left as they are.
        for (DownloadInfoBean info : queryAllDowninginfo(videoType)) {
            if (info.getStateInte() == PAUSED || info.getStateInte() == ERROR) {
                info.setStateInte(WAITING);
                DbDownUtil.getInstance().update(info);
            }
        }
        startNext();
    }

    /** 换了线路(新地址)的任务重新下载 */
    public void isHaveDowding(DownloadInfoBean info) {
        // Stops the call still using the old address. The re-queued task then requests its new
        // address from the bytes already on disk.
        Call call = calls.remove(info.getId());
        if (call != null) {
            call.cancel();
        }
        resume(info);
    }

    public void delete(DownloadInfoBean info) {
        Call call = calls.remove(info.getId());
        if (call != null) {
            call.cancel();
        }
        DbDownUtil.getInstance().deleteDowninfo(info);
        // The partial file goes too, so a later add starts from byte 0.
        new File(info.getFileSavePath()).delete();
        startNext();
    }

    /** 没有正在下载的任务时，开始第一个等待中的 */
    public synchronized void startNext() {
        List<DownloadInfoBean> infos = queryAllDowninginfo(0);
        for (DownloadInfoBean info : infos) {
            if (info.getStateInte() == DOWNLOADING && calls.containsKey(info.getId())) {
                return;
            }
        }
        for (DownloadInfoBean info : infos) {
            if (info.getStateInte() == WAITING || (info.getStateInte() == DOWNLOADING && !calls.containsKey(info.getId()))) {
                download(info);
                return;
            }
        }
    }

    private void download(final DownloadInfoBean info) {
        final File file = new File(info.getFileSavePath());
        // The resume point is the bytes already on disk; a 1048576-byte file sends
        // "bytes=1048576-".
        final long from = file.exists() ? file.length() : 0;
        Request request = new Request.Builder().url(info.getDownloadUrl()).header("RANGE", "bytes=" + from + "-").build();
        final Call call = ServiceGenerator.getClient().newCall(request);
        // The call is registered and the state saved before the thread starts, so a startNext
        // running in between sees this task as live.
        calls.put(info.getId(), call);
        info.setStateInte(DOWNLOADING);
        DbDownUtil.getInstance().update(info);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = call.execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    // 206 means the server honoured the range, so writing continues at from. Any
                    // other success code sends the whole body from byte 0. Example: from 1000 with
                    // a 200 reply of 5000 bytes gives start 0, a total of 5000, and the file cut
                    // to 0.
                    long start = response.code() == 206 ? from : 0;
                    // -1 when the length is unknown, which makes the total start-1 until the fix
                    // after the loop.
                    final long length = response.body().contentLength();
                    info.setCountLength(start + length);
                    file.getParentFile().mkdirs();
                    try (RandomAccessFile out = new RandomAccessFile(file, "rw"); InputStream in = response.body().byteStream()) {
                        // Cuts off anything past the resume point, or the whole file on a full
                        // reply, before writing.
                        out.setLength(start);
                        out.seek(start);
                        long done = start;
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Progress is kept only in memory here; the database gets it at finish
                            // or error.
                            info.setDownloadLength(done);
                        }
                        if (length < 0) {
                            info.setCountLength(done);
                        }
                    }
                    // The call is removed before startNext, so this task is not seen as still
                    // live.
                    calls.remove(info.getId());
                    info.setStateInte(FINISHED);
                    info.setVideoSize(String.valueOf(info.getCountLength()));
                    DbDownUtil.getInstance().update(info);
                    DbDownUtil.getInstance().changeVideoDownloadState(info);
                    // videoId must parse as an int; if it does not, the exception reaches the
                    // catch and the task is marked ERROR.
                    DownLoadVideoDao.getInstance().changeFileLengthById(Integer.parseInt(info.getVideoId()), info.getCountLength());
                    broadcast(VideoConstants.DOWNLOAD_SUCCESS_ACTION);
                    if (finishCallback != null) {
                        // The Gson round trip copies fields by name into the other module's bean
                        // type. It runs on the download thread.
                        finishCallback.onFinish(new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(info), com.evdanix.videotransfer.entity.DownloadInfoBean.class));
                    }
                } catch (Exception e) {
                    // A cancel comes from pause, delete or re-download, which have already set the
                    // state and called startNext, so this returns without doing either.
                    if (call.isCanceled()) {
                        return;
                    }
                    Log.e("VideoDownloadUtils", "download " + info.getVideoId() + ": " + e);
                    calls.remove(info.getId());
                    info.setStateInte(ERROR);
                    DbDownUtil.getInstance().update(info);
                    broadcast(VideoConstants.DOWNLOAD_FAILURE_ACTION);
                }
                // Reached after success or a real failure, and chains to the next queued task.
                startNext();
            }
        }).start();
    }

    private static void broadcast(String action) {
        Context context = AppContextHolder.getContext();
        // The action is the package name plus the suffix. setPackage limits delivery to this app.
        context.sendBroadcast(new Intent(context.getPackageName() + action).setPackage(context.getPackageName()));
    }
}
