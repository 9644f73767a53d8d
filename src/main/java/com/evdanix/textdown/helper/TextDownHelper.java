/*
 * Runs courseware downloads one at a time from a queue keyed by file path. add fills in a path
 * when it is missing, writes the task into the offline-cache table and the task table, and calls
 * startNext, which picks the first waiting task in insertion order. start then sends a request for
 * the bytes from the saved offset and writes the body into the task's file. onTaskComplete and
 * onTaskError clear currentTask and call startNext again, so each finished or failed task lets the
 * next waiting one begin. The methods that change the queue are synchronized on the singleton,
 * because callers and those callbacks share the map and currentTask.
 */
package com.evdanix.textdown.helper;

import android.text.TextUtils;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.DownloadService;
import com.evdanix.textdown.download.courseware.CoursewareDownloadEvent;
import com.evdanix.textdown.download.courseware.DownloadFileWriter;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.net.progress.ProgressInterceptor;
import com.evdanix.textdown.retry.RetryHandler;
import com.evdanix.textdown.task.TaskObserver;
import com.evdanix.textdown.tools.DomainTools;
import com.evdanix.tool_core.net.ApiHostInterceptor;
import com.evdanix.tool_core.utils.FileStorageUtils;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @DESC 课件下载：任务队列，一次下载一个
 * Tasks are kept by file path in the order they were added and persisted through TaskInfoHelper.
 * Each task has a TextDownBean row (the offline cache list), matched by cache key or file path.
 * Task states: 0 waiting, 1 downloading, 2 paused, 3 stopped.
 */
public class TextDownHelper {
    /**
     * Double-checked singleton: volatile lets other threads see a fully built instance before they
     * skip the lock.
     */
    private static volatile TextDownHelper instance;

    /**
     * Queued tasks by file path. LinkedHashMap keeps insertion order, which is the order startNext
     * scans, so the earliest added waiting task downloads first. Only onTaskComplete removes a
     * task; paused and stopped tasks stay in the map.
     */
    private final Map<String, TextDownTaskInfo> tasks = new LinkedHashMap<>();
    /**
     * The task downloading now, or null. startNext does nothing while it is set, which is what
     * limits downloads to one at a time.
     */
    private TextDownTaskInfo currentTask;
    /**
     * Observer of currentTask's request. stopCurrent disposes its disposable to cancel the
     * download.
     */
    private TaskObserver<Object> currentObserver;

    /**
     * The first call builds the helper, which reloads saved tasks and may start a download at
     * once.
     */
    public static TextDownHelper getInstance() {
        if (instance == null) {
            synchronized (TextDownHelper.class) {
                if (instance == null) {
                    instance = new TextDownHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Unfinished tasks of an earlier run come back; one that was downloading waits again.
     */
    private TextDownHelper() {
        // onTaskComplete deletes finished tasks from this table, so only unfinished ones are
        // loaded here.
        List<TextDownTaskInfo> saved = TaskInfoHelper.getInstance().getAllTaskInfo();
        for (TextDownTaskInfo taskInfo : saved) {
            // State 1 in a saved row means the process ended mid-download. Resetting it to 0 lets
            // startNext pick the task up again, since a new instance has no running download.
            if (taskInfo.getState() == 1) {
                taskInfo.setState(0);
            }
            // A later row with the same path replaces an earlier one in the map.
            tasks.put(taskInfo.getFilePath(), taskInfo);
        }
        // Starts the first waiting restored task, if there is one.
        startNext();
    }

    /**
     * 添加下载任务
     */
    public static void addTask(TextDownTaskInfo taskInfo) {
        getInstance().add(taskInfo);
    }

    private synchronized void add(TextDownTaskInfo taskInfo) {
        // Fills the path only when it is empty. For example, classId 12, downType 2 and courseId
        // 345 give <root>12/2/345.pdf.
        if (TextUtils.isEmpty(taskInfo.getFilePath())) {
            // Same layout as the mock papers: <root><classId>/<downType>/<courseId>.pdf
            taskInfo.setFilePath(FileStorageUtils.getRootDir() + taskInfo.getClassId() + File.separator
                    + taskInfo.getDownType() + File.separator + taskInfo.getCourseId() + ".pdf");
        }
        // A task whose path is already queued is ignored, so adding the same file twice keeps the
        // first task and its state.
        if (tasks.containsKey(taskInfo.getFilePath())) {
            return;
        }
        // Writes the offline-cache row, then persists the task so that a restart restores it.
        saveDownBean(taskInfo);
        TaskInfoHelper.getInstance().updateTaskInfo(taskInfo);
        tasks.put(taskInfo.getFilePath(), taskInfo);
        // The new task starts at once only if nothing is downloading and it is the first waiting
        // task in the map.
        startNext();
    }

    /**
     * Fills the task's row in TEXT_DOWN_BEAN with the file path and class, or adds the row when the
     * caller made none (PDF exports).
     */
    private void saveDownBean(TextDownTaskInfo taskInfo) {
        TextDownBeanDao beanDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> beans;
        // Matches by cache key when the task has one, otherwise by file path. When several rows
        // match, only the first is updated.
        if (!TextUtils.isEmpty(taskInfo.getCacheKey())) {
            beans = beanDao.queryBuilder().where(TextDownBeanDao.Properties.CacheKey.eq(taskInfo.getCacheKey())).list();
        } else {
            beans = beanDao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(taskInfo.getFilePath())).list();
        }
        if (!beans.isEmpty()) {
            TextDownBean bean = beans.get(0);
            bean.setFilePath(taskInfo.getFilePath());
            // A classId already on the row is kept; 0 counts as unset.
            if (bean.getClassId() == 0) {
                bean.setClassId(taskInfo.getClassId());
            }
            // The row goes back to 0 while the file is fetched; onTaskComplete sets it to 1.
            bean.setDownState(0);
            beanDao.update(bean);
            return;
        }
        // No row matched, so one is built from the task. courseName and img come from the task's
        // className and classImg.
        TextDownBean bean = new TextDownBean();
        bean.setTitle(taskInfo.getTitle());
        bean.setName(taskInfo.getName());
        bean.setFileName(taskInfo.getFileName());
        bean.setFilePath(taskInfo.getFilePath());
        bean.setDownloadUrl(taskInfo.getDownloadUrl());
        bean.setCacheKey(taskInfo.getCacheKey());
        bean.setDownType(taskInfo.getDownType());
        bean.setClassId(taskInfo.getClassId());
        bean.setClassType(taskInfo.getClassType());
        bean.setCourseId(taskInfo.getCourseId());
        bean.setCourseName(taskInfo.getClassName());
        bean.setImg(taskInfo.getClassImg());
        bean.setDownState(0);
        beanDao.insert(bean);
    }

    /**
     * 暂停任务
     */
    public synchronized void pauseTask(TextDownTaskInfo taskInfo) {
        // If the path is not queued, find returns the given object. The state change then applies
        // to that object, and it is still written to the task table.
        TextDownTaskInfo task = find(taskInfo);
        // Disposing the running request also frees currentTask, so startNext below can move on to
        // another waiting task.
        if (task == currentTask) {
            stopCurrent();
        }
        // startNext skips state 2 until resumeTask sets the task back to 0.
        task.setState(2);
        TaskInfoHelper.getInstance().updateTaskInfo(task);
        startNext();
    }

    /**
     * 继续任务
     */
    public synchronized void resumeTask(TextDownTaskInfo taskInfo) {
        TextDownTaskInfo task = find(taskInfo);
        // Resuming the task that is already downloading changes nothing.
        if (task == currentTask) {
            return;
        }
        // Back to waiting. It runs only when nothing else is downloading and no earlier waiting
        // task is ahead of it, so it may not start right away.
        task.setState(0);
        TaskInfoHelper.getInstance().updateTaskInfo(task);
        startNext();
    }

    private TextDownTaskInfo find(TextDownTaskInfo taskInfo) {
        // Returns the queued instance, so state changes reach the object that startNext reads.
        TextDownTaskInfo task = tasks.get(taskInfo.getFilePath());
        return task != null ? task : taskInfo;
    }

    /**
     * 按文件路径查找未完成的任务，没有时返回 null
     */
    public synchronized TextDownTaskInfo findByFilePath(String filePath) {
        // Returns null for an unknown path, and for a path that onTaskComplete has already
        // removed.
        return tasks.get(filePath);
    }

    // the name ClassChapterPresenter uses
    public TextDownTaskInfo findTask(String filePath) {
        return findByFilePath(filePath);
    }

    // the name MockExamPresenter uses
    public TextDownTaskInfo getDownloader(String filePath) {
        return findByFilePath(filePath);
    }

    /**
     * The file is complete: the task leaves the queue, its row is marked cached and
     * CoursewareDownloadEvent(0) is posted.
     */
    public synchronized void onTaskComplete(TextDownTaskInfo taskInfo) {
        // currentTask is cleared only when taskInfo is that same object, so a report for another
        // task leaves the running download alone.
        clearCurrent(taskInfo);
        tasks.remove(taskInfo.getFilePath());
        // Removing the task from the map and from the task table means it does not come back after
        // a restart.
        TaskInfoHelper.getInstance().deleteTaskInfo(taskInfo);
        TextDownBeanDao beanDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
        // Every cache row with this file path is marked cached (1), not only the row saveDownBean
        // updated.
        List<TextDownBean> beans = beanDao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(taskInfo.getFilePath())).list();
        for (TextDownBean bean : beans) {
            bean.setDownState(1);
            beanDao.update(bean);
        }
        EventBus.getDefault().post(new CoursewareDownloadEvent(0, taskInfo));
        // The queue moves on to the next waiting task, if any.
        startNext();
    }

    /**
     * A failed task (after RetryHandler's retries) is paused, so the user can resume it.
     */
    public synchronized void onTaskError(TextDownTaskInfo taskInfo) {
        // Same identity check as in onTaskComplete. The failed task stays in the map.
        clearCurrent(taskInfo);
        // Marked paused (2) rather than stopped (3), so startNext skips it and resumeTask can
        // queue it again.
        taskInfo.setState(2);
        TaskInfoHelper.getInstance().updateTaskInfo(taskInfo);
        startNext();
    }

    /**
     * Compares by object identity, not by file path.
     */
    private void clearCurrent(TextDownTaskInfo taskInfo) {
        if (taskInfo == currentTask) {
            currentTask = null;
            currentObserver = null;
        }
    }

    /**
     * Disposing the Rx subscription stops the request and the map step that writes the file. Both
     * fields are cleared even when nothing was disposed, so startNext sees no running task.
     */
    private void stopCurrent() {
        if (currentObserver != null && currentObserver.getDisposable() != null) {
            currentObserver.getDisposable().dispose();
        }
        currentTask = null;
        currentObserver = null;
    }

    private void startNext() {
        // A running download blocks every other start.
        if (currentTask != null) {
            return;
        }
        // Takes the first state-0 task in insertion order; states 1, 2 and 3 are skipped. With no
        // waiting task the queue stays idle until add or resumeTask.
        for (TextDownTaskInfo taskInfo : tasks.values()) {
            if (taskInfo.getState() == 0) {
                start(taskInfo);
                return;
            }
        }
    }

    /**
     * Downloads over HTTP from the saved offset (RANGE header), writing the body into the task's
     * file; TaskObserver reports progress and the end back here.
     */
    private void start(final TextDownTaskInfo taskInfo) {
        final String url = taskInfo.getDownloadUrl();
        // A null or unparsable url marks the task stopped (3), which startNext never picks again,
        // and moves on. currentTask stays null, so the chain of start and startNext ends once no
        // waiting task remains.
        if (url == null || HttpUrl.parse(url) == null) {
            Log.e("TextDown", "下载地址错误--" + url);
            taskInfo.setState(3);
            TaskInfoHelper.getInstance().updateTaskInfo(taskInfo);
            startNext();
            return;
        }
        // Set before the request is built, so any startNext call from here on sees a running task.
        taskInfo.setState(1);
        currentTask = taskInfo;
        // The same observer gets progress through ProgressInterceptor and the stream's result
        // through subscribe.
        currentObserver = new TaskObserver<>(taskInfo);
        // Each task gets its own client with a 10 second connect timeout. ApiHostInterceptor is
        // added before the progress interceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(ApiHostInterceptor.INSTANCE)
                .addInterceptor(new ProgressInterceptor(currentObserver))
                .build();
        // Retrofit needs a base url, so it is taken from the download url itself. The full url is
        // passed to download as well.
        DownloadService service = new Retrofit.Builder().client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DomainTools.getBaseUrl(url)).build()
                .create(DownloadService.class);
        // Range value from the saved offset. For example, downloadedSize 1048576 gives
        // "bytes=1048576-", which asks for the rest of the file from that byte.
        service.download("bytes=" + taskInfo.getDownloadedSize() + "-", url)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryHandler())
                .map(new Function<ResponseBody, Object>() {
                    @Override
                    public Object apply(@NonNull ResponseBody responseBody) throws Exception {
                        // Blocking write on the io thread, before observeOn moves delivery to the
                        // main thread. The file is written from downloadedSize onward.
                        DownloadFileWriter.writeToFile(responseBody, new File(taskInfo.getFilePath()), taskInfo.getDownloadedSize(), taskInfo.getTotalSize());
                        // Emits the task itself as the result the observer receives.
                        return taskInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(currentObserver);
    }
}
