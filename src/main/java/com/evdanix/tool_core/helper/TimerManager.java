/*
 * Holds one list of timer entries ordered by trigger time (realTime minus delayedTime, earliest
 * first) and arms a single countdown for the first entry. addTimers merges new entries and calls
 * sortTimers, which sorts, drops entries whose trigger time has passed via removeExpiredTimers,
 * then calls scheduleNextTimer. When the countdown fires, showTimerTip either passes the entry to
 * the callback or queues the shared OpenClassDialog through PuwManager. One minute later it prunes
 * and schedules again, so entries are handled one after another in order. Current time comes from
 * ServerTimeSync, and the list, the disposable and the dialog are state shared by the single
 * instance.
 */
package com.evdanix.tool_core.helper;

import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.tool_core.api.TimerCallBack;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.dialog.OpenClassDialog;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evernote.android.job.JobManager;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.popup.Puw;
import app.popup.PuwManager;
import app.popup.PuwPriority;
import io.reactivex.disposables.Disposable;

//项目上的定时器，弹窗统一管理
public class TimerManager {
    /**
     * Sorted in place by sortTimers but replaced by a new list on each removeExpiredTimers, so
     * references taken earlier stop seeing later changes.
     */
    private volatile List<TimeMangerEntity> timers;
    private static volatile TimerManager instance = null;
    /**
     * Handle of the pending countdown; scheduleNextTimer disposes it before arming a new one, so a
     * reschedule replaces rather than adds a countdown.
     */
    private Disposable timerDisposable = null;
    /**
     * Created once and reused; its texts and click listener are overwritten for each shown entry.
     */
    private OpenClassDialog dialog;
    private TimerCallBack callback;

    private TimerManager() {

    }

    public void setCallback(TimerCallBack callback) {
        this.callback = callback;
    }


    //排序
    private synchronized void sortTimers() {
        // An empty or null list also cancels any pending countdown, so nothing fires for entries
        // that are gone.
        if (timers == null || timers.size() == 0) {
            if (timerDisposable != null) {
                timerDisposable.dispose();
                timerDisposable = null;
            }
            return;
        }
        try {
            Collections.sort(timers, new Comparator<TimeMangerEntity>() {
                @Override
                public int compare(TimeMangerEntity o1, TimeMangerEntity o2) {
                    // The sort key is the trigger time; ties put the larger type first (o2
                    // compared before o1), and below KITKAT the comparator always returns 0,
                    // leaving the list in its current order.
                    long timeO1 = o1.getRealTime() - o1.getDelayedTime();
                    long timeO2 = o2.getRealTime() - o2.getDelayedTime();
                    if (timeO1 == timeO2) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            return Integer.compare(o2.getType(), o1.getType());
                        } else {
                            return 0;
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        return Long.compare(timeO1, timeO2);//正序排列
                    } else {
                        return 0;
                    }
                }
            });
            // Pruning must follow the sort, because removeExpiredTimers only strips a leading run
            // of due entries.
            removeExpiredTimers();
            scheduleNextTimer();
        } catch (Throwable e) {
            Log.e("TimerMangerHelper", "定时器出现error" + e.getMessage());
        }
    }


    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class) {
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }

    /**
     * On the first call the whole argument is copied as-is; later calls skip entries already
     * present by equals(), so adding the same entry again does not schedule it twice.
     */
    public void addTimers(@NonNull List<TimeMangerEntity> addTimers) {
        if (timers == null) {
            timers = new ArrayList<>();
            timers.addAll(addTimers);
        } else {
            if (CommonUtils.isNotEmptyList(addTimers)) {
                for (TimeMangerEntity timer : addTimers) {
                    if (!timers.contains(timer)) {
                        timers.add(timer);
                    }
                }
            }
        }
        sortTimers();
    }


    //弹窗逻辑
    private void showTimerTip(TimeMangerEntity timerEntity) {
        if (timerEntity.isNoShowDialog()) {
            // 添加一个静默任务
            if (instance.callback != null) {
                callback.onCustomTimeTip(timerEntity);
            }
            try {
                // Cancels the job whose id is stored under "app_job_id" (0 if none) and stores 0;
                // failures are logged, not thrown.
                JobManager.instance().cancel(AppPreferences.getAppJobId(ApplicationsHelper.getContext(), 0));
                AppPreferences.saveAppJobId(ApplicationsHelper.getContext(), 0);
            } catch (Exception e) {
                Log.e("LG", "TimerMangerHelper后台任务出错：" + e.getMessage());
            }
        } else {
            //      提示
            FragmentActivity activity = TopActivityManager.getInstance().getTopActivity();
            if (activity != null) {
                boolean appclasstip = AppPreferences.isAppClassTip(ApplicationsHelper.getContext(), true);
                boolean isNotify = (timerEntity.getType() == 2) && !appclasstip;
                if (!isNotify) {//如果是通知类型，需要判断是否关闭了班级提示
                    StringBuffer sb = new StringBuffer();
                    sb.append(activity.getClass().getSimpleName());
                    // While the top activity's simple class name is one of these four, no dialog
                    // is shown and the stored job is not cancelled either.
                    if ("VideoPlayActivity".equals(sb.toString()) || "RecordPlayActivity".equals(sb.toString())
                            || "LivingSDKActivity".equals(sb.toString()) || "StudentActivity".equals(sb.toString())) {
                    } else {
                        if (dialog == null) {
                            dialog = OpenClassDialog.newInstance(true, false, Gravity.CENTER, true);
                        }
                        dialog.setTitleTv(timerEntity.getTitle()).setActionTv(timerEntity.getAction())
                                .setContentTv(timerEntity.getContent()).setShowTime(timerEntity.getShowTime())
                                .setOnClickListener(new ClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (instance.callback != null) {
                                            callback.onDialogClick(timerEntity);
                                        }
                                    }
                                });
                        PuwManager.getInstance().addDialogFragment(activity.getSupportFragmentManager(), dialog,
                                "",
                                PuwPriority.ORDER_ADD_ADDRESS.getmPriority(), Puw.DisplaySpace.ANY_WHERE);
                        try {
                            JobManager.instance().cancel(AppPreferences.getAppJobId(ApplicationsHelper.getContext(), 0));
                            AppPreferences.saveAppJobId(ApplicationsHelper.getContext(), 0);
                        } catch (Exception e) {
                            Log.e("LG", "TimerMangerHelper后台任务出错：" + e.getMessage());
                        }
                    }
                }
            }
        }
        // Runs whether or not a tip was shown: after 60,000 ms the entry just handled has a
        // trigger time in the past, so removeExpiredTimers drops it and the next entry is armed.
        // new Handler() binds to the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                removeExpiredTimers();
                scheduleNextTimer();
            }
        }, 1000 * 60);
    }

    //安排执行timer
    private void scheduleNextTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (timers.size() == 0) {
            return;
        }
        // Milliseconds until the head entry's trigger, e.g. realTime 200,000, now 100,000 and
        // delayedTime 10,000 give 90,000; it is passed on in whole seconds, so 90,500 becomes 90,
        // and a trigger already past gives a negative value.
        long nextTimerDelay = (timers.get(0).getRealTime() - ServerTimeSync.getCurrentTimeMillis()
                - timers.get(0).getDelayedTime());
        BindingClickHelper.delayThenCallback(TimeUnit.SECONDS, nextTimerDelay / 1000, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                timerDisposable = disposable;
            }
        }, new DelayListener() {
            @Override
            public void onDelay(Long aLong) {
                // Reads the list head at fire time, which is the armed entry unless the list
                // changed in between.
                showTimerTip(timers.get(0));
            }
        });
        // A background job is also scheduled, one second later than the countdown.
        CommonUtils.scheduleTimeJob(timers.get(0), nextTimerDelay + 1000);
    }

    //去除掉已经过期的timer
    private synchronized void removeExpiredTimers() {
        if (timers == null || timers.size() == 0) {
            return;
        }
        // i counts the leading entries whose trigger time is at or before now; at the first entry
        // still in the future it is stepped back by one and the loop stops. E.g. with the first
        // two due and the third pending, i ends at 2 and subList(2, size) keeps the third onward;
        // if all are due the result is empty.
        int i = 0;
        List<TimeMangerEntity> newTimers = new ArrayList<>();
        for (TimeMangerEntity timer : timers) {
            i++;
            long realTime = timer.getRealTime();
            long timerTime = ServerTimeSync.getCurrentTimeMillis() + timer.getDelayedTime();//预加载
            if (realTime > (timerTime)) {
                i = i - 1;
                break;
            }
        }
        newTimers.addAll(timers.subList(i, timers.size()));
        timers = newTimers;
    }


}
