/*
 * Queues popups of four kinds and shows them one attempt at a time. Each one is held back while
 * the last shown popup is still visible, except an ANY_WHERE entry while the home page is hidden.
 * Entries arrive through addDialogFragment and addPuw, which queue them and try showNextPuw at
 * once; an entry that cannot show yet is retried by a 30-second CountDownTimer. Each attempt sorts
 * the queue and checks the head against home visibility, the forbid flag and isPuwShowing. It then
 * shows the head and moves it to lastShownPuw. The host must call onHomePageResume and
 * onHomePagePause, because polling stops while home is hidden; changes to the queue happen under
 * lock.
 */
package app.popup;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.popup.util.PuwTracker;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 弹窗管理：按显示位置和优先级排队，由定时器轮询显示
 */
public class PuwManager implements PuwContract {

    private static final String TAG = "PuwManager";

    /**
     * Set only by onHomePageResume and onHomePagePause; false until the first resume, so HOME_PAGE
     * entries cannot show before it.
     */
    private boolean homePageVisible = false;
    /**
     * Gates HOME_FRAGMENT entries in showNextPuw; starts false.
     */
    private boolean firstFragmentVisible = false;
    /**
     * Set by forbidShow and cleared by allowShow; while true, every attempt only re-arms the timer
     * and returns.
     */
    private boolean showForbidden = false;

    /**
     * Used by isPuwShowing to ask whether a shown DialogFragment is still up.
     */
    PuwTracker tracker = null;
    /**
     * 优先级收件箱
     */
    List<Puw> puwList = null;

    /**
     * Reorders puwList in place before an attempt whenever more than one entry waits.
     */
    PuwSorter sorter = null;

    /**
     * 当前处于显示状态的弹窗
     */
    Puw lastShownPuw;

    /**
     * Null whenever no retry timer runs; startTimer and cancelTimer keep this rule, so a second
     * timer is never created.
     */
    CountDownTimer showTimer;
    /**
     * Milliseconds between retry ticks, 30 s.
     */
    private long timerInterval = 30000;
    /**
     * Monitor guarding puwList in addPuw, the timer tick and removeDialogFragment2; it is separate
     * from the manager monitor used by startTimer and cancelTimer.
     */
    private Object lock = new Object();

    /**
     * 定时器触发的逻辑
     */
    private void showNextPuw() {
        // Callers hold lock: the timer tick, and addPuw either directly or through a main-thread
        // post.
        Log.e(TAG, "alreadyShow()  threadId = " + Thread.currentThread().getName());
        Log.e(TAG, "alreadyShow() acmeManagedPuws.size()" + puwList.size());
        if (puwList != null && puwList.size() != 0) {
            // Home hidden: polling stops, and only a queued ANY_WHERE entry lets this attempt go
            // on; the rest wait until onHomePageResume restarts the timer.
            if (!homePageVisible) {
                cancelTimer();
                Log.e(TAG, "checkShowTimer 被取消 ，因为首页不可见");
                if (!hasAnyWherePuw())
                    return;
            }
            // While forbidden, the queue is retried about every 30 s until allowShow; inside a
            // tick startTimer is a no-op because the timer still runs.
            if (showForbidden) {
                Log.e(TAG, "当前禁止显示弹窗，有可能是用户触发了弹窗，再显示就重叠了，体验不太好");
                startTimer();
                return;
            }
            // Example with home visible: orders 3,1,2 become 1,2,3 and the order-1 entry is tried.
            // With home hidden, ANY_WHERE (rank 1) entries move ahead of HOME_PAGE (2) and
            // HOME_FRAGMENT (3).
            if (puwList.size() > 1) {
                if (homePageVisible) {
                    Log.e(TAG, "首页可见，现在是全部弹窗的天下,按优先级排序");
                    sorter.sortByOrder(puwList);
                } else {
                    Log.e(TAG, "首页不可见，现在是全局弹窗的天下，全局弹窗在前，再按优先级排序，排序规则有问题！！！");
                    sorter.sortByPriorityThenOrder(puwList);
                }
            }
            // Checked before taking the head because it also clears lastShownPuw once that popup
            // has gone.
            boolean puwIsShowing = isPuwShowing();
            Log.e(TAG, "puwIsShowing = " + puwIsShowing);
            // Only the head is tried; if it is blocked, every entry behind it waits as well.
            Puw puw = puwList.get(0);
            // ANY_WHERE waits only when something is showing and home is visible; with home hidden
            // it shows even over a visible popup.
            if (puw.displaySpace == Puw.DisplaySpace.ANY_WHERE) {
                Log.e(TAG, "我是任何地方可显示的弹窗");
                if (puwIsShowing && homePageVisible) {
                    Log.e(TAG, "任何地方可显示的弹窗,但是现在有弹窗正在显示");
                    startTimer();
                    return;
                }
            } else if (puw.displaySpace == Puw.DisplaySpace.HOME_PAGE) {
                Log.e(TAG, "我是只有在首页才可显示的弹窗");
                if (puwIsShowing || !homePageVisible) {
                    Log.e(TAG, "我只有在首页才可显示的弹窗 ，但有弹窗正在显示或者首页不可见");
                    startTimer();
                    return;
                }
            } else if (puw.displaySpace == Puw.DisplaySpace.HOME_FRAGMENT) {
                if (puwIsShowing || !firstFragmentVisible) {
                    Log.e(TAG, "我只有在首页的第一个Fragment才可显示的弹窗 ，但有弹窗正在显示或者页的第一个Fragment不在用户眼前");
                    startTimer();
                    return;
                }
            } else {
                puwList.remove(0);
                Log.e(TAG, "弹窗显示PuwDisplaySpace不合法");
                return;
            }
            // Each branch calls markShown only after its show call returns, so a failed show
            // leaves the entry at the head for the next attempt.
            if (puw instanceof DialogPuw) {
                DialogPuw managedDialog = (DialogPuw) puw;
                try {
                    managedDialog.dialog.show();
                    markShown(puw);
                    Log.e(TAG, "acmeManagedDialog.mDialog.show()");
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                    Log.e(TAG, "acmeManagedDialog.mDialog.show 出现异常 = " + android.util.Log.getStackTraceString(e));
                }
            } else if (puw instanceof PopupPuw) {
                PopupPuw managedPopupWindow = (PopupPuw) puw;
                try {
                    // Centered with no offset; the anchor view only supplies the window to show
                    // in.
                    managedPopupWindow.popupWindow.showAtLocation(managedPopupWindow.anchorView, Gravity.CENTER, 0, 0);
                    markShown(puw);
                    Log.e(TAG, "acmeManagedPopupWindow.mPopupWindow.showAtLocation");
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                    Log.e(TAG, "acmeManagedDialog.mPopupWindow.showAtLocation 出现异常 = " + android.util.Log.getStackTraceString(e));
                }
            } else if (puw instanceof DialogFragmentPuw) {
                DialogFragmentPuw managedDialogFragment = (DialogFragmentPuw) puw;
                // Null means this attempt is skipped and the entry stays queued.
                FragmentManager trueFm = resolveFragmentManager(managedDialogFragment);
                if (trueFm != null) {
                    try {
                        managedDialogFragment.dialogFragment.show(trueFm, managedDialogFragment.tag);
                        Log.e(TAG, "acmeManagedPopupWindow.mDialogFragment.show");
                        markShown(puw);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "acmeManagedDialogFragment.mDialogFragment.show() 出现异常 = " + android.util.Log.getStackTraceString(e));
                    }
                } else {

                    Log.e(TAG, "acmeManagedDialogFragment.mDialogFragment.show() 出现异常 = fragmentManager = null or topActivity不是FragmentActivity或不是resume状态");
                }
            } else if (puw instanceof ActivityPuw) {
                ActivityPuw managedPuwActivity = (ActivityPuw) puw;
                // Adds FLAG_ACTIVITY_NEW_TASK unless the flags equal exactly that flag; Android
                // needs it to start an activity from a context that is not an Activity.
                if (managedPuwActivity.intent.getFlags() != Intent.FLAG_ACTIVITY_NEW_TASK)
                    managedPuwActivity.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                managedPuwActivity.context.startActivity(managedPuwActivity.intent);
                Log.e(TAG, "acmeManagedPuwActivity.mContext.startActivity");
                markShown(puw);
            }
        } else {
            // Queue empty: polling stops until a blocked attempt or onHomePageResume starts it
            // again.
            if (showTimer != null) {
                cancelTimer();
                Log.e(TAG, "checkShowTimer 被取消 ，因为没有需要弹出的弹窗了");
            }
        }

    }

    /**
     * Synchronized on the manager like startTimer, so creating and cancelling cannot interleave;
     * nulling the field lets startTimer build a fresh timer.
     */
    private synchronized void cancelTimer() {
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }

    }

    /**
     * Linear scan for any queued ANY_WHERE entry; true lets showNextPuw go on while the home page
     * is hidden.
     */
    private boolean hasAnyWherePuw() {
        boolean re = false;
        for (Puw dw : puwList) {
            if (dw.displaySpace == Puw.DisplaySpace.ANY_WHERE) {
                re = true;
                break;
            }
        }
        Log.e(TAG, "checkHasAnyWherePuw 队列里有全局弹窗？ = " + re);
        return re;
    }


    /**
     * True when the current thread's looper is the main looper.
     */
    private boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Lazy singleton: the holder class, and with it the manager, is initialized on the first call,
     * which the JVM makes thread-safe.
     */
    public static PuwManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {

        private static PuwManager instance = new PuwManager();
    }

    /**
     * Builds a timer only when none exists, so repeated calls from blocked attempts do nothing.
     * CountDownTimer ticks on the looper of the thread running this; the first tick comes right
     * after start, then one every timerInterval.
     */
    private synchronized void startTimer() {
        Log.e(TAG, "startTimerCheckShow() 开始调用");
        if (showTimer == null) {
            showTimer = new CountDownTimer(1471228928L, timerInterval) {
                @Override
                public void onFinish() {
                    Log.e(TAG, "startTimerCheckShow() onFinish()");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick takes lock, as addPuw does, so the queue cannot change during an
                    // attempt.
                    synchronized (lock) {
                        Log.e(TAG, "startTimerCheckShow() onTick() threadId = " + Thread.currentThread().getName());
                        showNextPuw();
                    }
                }
            };
            showTimer.start();
        }
    }

    /**
     * 是否禁止显示弹窗
     */
    public boolean isShowForbidden() {
        return showForbidden;
    }


    /**
     * Checks per kind whether lastShownPuw is still visible: isShowing for dialogs and popups, the
     * tracker for fragments, the running tasks for activities. Once it is gone, the wrapper's
     * handle and lastShownPuw are nulled, so later calls return false at once.
     */
    public boolean isPuwShowing() {
        boolean shown = false;
        if (lastShownPuw != null) {
            Log.e(TAG, "alreadyShow()  " + "lastShowAcmeManagedPuwObj not null");
            if (lastShownPuw instanceof DialogPuw) {
                DialogPuw dialog = (DialogPuw) lastShownPuw;
                shown = dialog.dialog.isShowing();
                if (!shown) {
                    dialog.dialog = null;
                    lastShownPuw = null;
                }
            } else if (lastShownPuw instanceof PopupPuw) {
                PopupPuw popupWindow = (PopupPuw) lastShownPuw;
                shown = popupWindow.popupWindow.isShowing();
                if (!shown) {
                    popupWindow.popupWindow = null;
                    lastShownPuw = null;
                }
            } else if (lastShownPuw instanceof DialogFragmentPuw) {
                DialogFragmentPuw popupWindow = (DialogFragmentPuw) lastShownPuw;
                shown = tracker.isDialogFragmentShowing(popupWindow.dialogFragment);
                if (!shown) {
                    popupWindow.dialogFragment = null;
                    lastShownPuw = null;
                }
            } else if (lastShownPuw instanceof ActivityPuw) {
                ActivityPuw activity = (ActivityPuw) lastShownPuw;
                ActivityManager am = (ActivityManager) activity.context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
                // Scans up to 100 tasks. The first task whose top activity has the intent's
                // package decides: the same class means showing, another class means finished and
                // clears state. The intent needs an explicit component. If no task matches, the
                // result is false but lastShownPuw stays set.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
                // A null task list counts as not showing and leaves lastShownPuw set.
                if (tasks == null) return false;
                for (ActivityManager.RunningTaskInfo task : tasks) {
                    ComponentName cn = task.topActivity;
                    // 找到与目标Activity同包名的任务栈顶
                    if (cn.getPackageName().equals(activity.intent.getComponent().getPackageName())) {
                        if (activity.intent.getComponent().getClassName()
                                .equals(cn.getClassName())) {
                            shown = true;
                            break;
                        } else {
                            shown = false;
                            activity.intent = null;
                            lastShownPuw = null;
                            break;
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, "alreadyShow()  " + "lastShowAcmeManagedPuwObj is null");
        }
        return shown;
    }


    /**
     * Only flips the flag; the next attempt then cancels the timer.
     */
    public void onHomePagePause() {
        Log.e(TAG, "onHomePagePause");
        homePageVisible = false;
    }

    /**
     * Restarts polling so entries held back while home was hidden are retried.
     */
    public void onHomePageResume() {
        Log.e(TAG, "onHomePageResume");
        homePageVisible = true;
        startTimer();
    }

    /**
     * Private, so callers go through getInstance; the list, sorter and tracker live as long as the
     * singleton.
     */
    private PuwManager() {
        puwList = new ArrayList<>();
        sorter = new PuwSorter();
        tracker = new PuwTracker();
    }

    public void forbidShow() {
        Log.d(TAG, "禁止显示弹窗了");
        showForbidden = true;
    }

    /**
     * Triggers no attempt itself; the next timer tick or addPuw shows queued entries.
     */
    public void allowShow() {
        Log.d(TAG, "解除禁止显示");
        showForbidden = false;

    }

    /**
     * Makes this entry the one isPuwShowing watches and removes that same object from the queue.
     */
    private void markShown(Puw puw) {
        lastShownPuw = puw;
        puwList.remove(puw);
        Log.e(TAG, " acmeManagedPuws.remove(0) , acmeManagedPuws.size()" + puwList.size());
    }

    /**
     * With isForceClose, a tracked DialogFragment with this tag is dismissed and lastShownPuw is
     * cleared. In either case the first queued DialogFragmentPuw with this tag is removed.
     */
    public void removeDialogFragment2(String fragmentTag, boolean isForceClose) {
        Log.d(TAG, "removeDialogFragment()  fragmentTag = " + fragmentTag);
        // fragmentTag must be non-null here, since equals is called on it.
        if (isForceClose && (lastShownPuw != null && lastShownPuw instanceof DialogFragmentPuw)) {
            DialogFragmentPuw fwObj = ((DialogFragmentPuw) lastShownPuw);
            if (fragmentTag.equals(fwObj.tag)) {
                fwObj.dialogFragment.dismiss();
                lastShownPuw = null;
            }
        }
        if (puwList == null)
            return;
        DialogFragmentPuw dialogFragemnt = null;
        synchronized (lock) {
            for (Puw puw : puwList) {
                if (puw instanceof DialogFragmentPuw) {
                    DialogFragmentPuw fwObj = ((DialogFragmentPuw) puw);
                    if (fwObj.tag.equals(fragmentTag)) {
                        dialogFragemnt = fwObj;
                        break;
                    }
                }
            }
            // With no match this is remove(null), which leaves the list unchanged because addPuw
            // is never given null.
            puwList.remove(dialogFragemnt);
        }

    }

    /**
     * Wraps the fragment and queues it. Example: with home visible, an order-2 entry queued behind
     * an order-5 one is tried first after sorting. fm is ignored for ANY_WHERE entries.
     */
    public void addDialogFragment(FragmentManager fm, DialogFragment fragment, String fragmentTag, int order, Puw.DisplaySpace space) {
        Log.e(TAG, "DialogFragment add fragmentTag = " + fragmentTag);
        DialogFragmentPuw puw = new DialogFragmentPuw();
        puw.order = order;
        puw.dialogFragment = fragment;
        puw.fragmentManager = fm;
        puw.tag = fragmentTag;
        puw.displaySpace = space;
        addPuw(puw);
    }

    /**
     * Queues the entry, then tries to show at once. Off the main thread the attempt is posted to
     * the main looper, because dialogs and fragments must be shown there; on the main thread it
     * runs inline.
     */
    private void addPuw(Puw puw) {
        synchronized (lock) {
            puwList.add(puw);
            if (!isOnMainThread()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            showNextPuw();
                        }
                    }
                });
            } else {
                showNextPuw();
            }
        }
    }

    /**
     * For ANY_WHERE, the stored manager is ignored and the current top activity's support manager
     * is used, only when that activity is a FragmentActivity in RESUMED state, otherwise null.
     * Other spaces get the manager given at add time.
     */
    private FragmentManager resolveFragmentManager(DialogFragmentPuw dialogFragmentPuw) {
        if (dialogFragmentPuw.displaySpace == Puw.DisplaySpace.ANY_WHERE) {
            FragmentActivity runningActivity = null;
            FragmentManager fm;
            Activity at = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (at instanceof FragmentActivity) {
                runningActivity = ((FragmentActivity) at);
                Lifecycle.State currentState = runningActivity.getLifecycle().getCurrentState();
                Log.e(TAG, "getFragmentManager() 当前topActivity的currentState = " + currentState);
                if (currentState == Lifecycle.State.RESUMED)
                    fm = runningActivity.getSupportFragmentManager();
                else
                    fm = null;
            } else
                fm = null;
            return fm;
        }
        return dialogFragmentPuw.fragmentManager;
    }
}
