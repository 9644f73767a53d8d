/*
 * Counts the seconds spent on one paper, in a single shared instance, and reports them to
 * listeners. configure stores the paper, mode and state. It starts an RxJava interval when the
 * state is -1, 0 or 2, the mode is 1, 2 or 3 and no live subscription exists; any other state
 * stops it. Each tick runs on the main thread, writes the elapsed seconds into the paper's use
 * time and calls notifyTimeChanged. That method reports elapsed seconds in modes 1 and 2, or
 * remaining seconds in mode 3, where reaching zero disposes the timer and fires the time-up
 * listener. Each listener slot holds one listener, so setting a new one replaces the old.
 */
package com.evdanix.qbank.utils;

import com.evdanix.qbank.bean.answer.PaperEntity;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 试卷计时器
 */
public class PaperTimer {

    private static PaperTimer instance;

    private PaperTimer() {
    }

    /**
     * The instance is created lazily on the first call; every caller then shares the same paper,
     * mode, subscription and listeners.
     */
    public static PaperTimer getInstance() {
        if (instance == null) {
            instance = new PaperTimer();
        }

        return instance;
    }

    private int mode;//试卷模式
    private int state;//试卷状态
    private PaperEntity paper;

    private Disposable disposable;

    private OnTimeUpListener timeUpListener;
    private OnTimeChangeListener timeChangeListener;
    private OnTickListener tickListener;

    public interface OnTimeChangeListener {
        void onTimeChanged(long second);
    }

    public void setOnTimeUpListener(OnTimeUpListener timeUpListener) {
        this.timeUpListener = timeUpListener;
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        timeChangeListener = listener;
    }

    public void setOnTickListener(OnTickListener listener) {
        tickListener = listener;
    }

    public void configure(PaperEntity paper, int mode, int state) {
        this.mode = mode;
        this.state = state;
        this.paper = paper;

        if (paper != null) {
            if (this.state == -1 || this.state == 0 || this.state == 2) {
                if (mode == 2 || mode == 1 || mode == 3) {
                    // Calling configure again while the timer runs keeps the existing interval,
                    // but the ticks then write into the newly passed paper. A null paper skips
                    // this whole block, so a running timer is left untouched.
                    if (disposable == null || disposable.isDisposed()) {
                        startTimer();
                    }
                }
            } else {
                stopTimer();
            }
        }
    }

    private void startTimer() {
        long start = paper.getUseTime();
        long count = Integer.MAX_VALUE;

        // intervalRange emits start at once and then start+1 every second. For example, a paper
        // with use time 90 emits 90, 91, 92 and so on, so counting resumes where the paper left
        // off. Integer.MAX_VALUE as the count keeps it going for practical purposes.
        disposable = io.reactivex.Observable.intervalRange(start, count, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((d) -> {

                    if (tickListener != null) {
                        tickListener.onTick();
                    }

                    if (paper != null) {
                        paper.setUseTime(d.intValue());
                        notifyTimeChanged();
                    }

                });

    }

    private void notifyTimeChanged() {
        long useTime = paper.getUseTime();

        if (mode == 3) {// 定时模式
            // getTotalTime is multiplied by 60, so it is read as minutes. Example: a total of 30
            // with use time 1790 reports 10; at 1800 it reports 0, disposes the timer and calls
            // onTimeUp. A use time already past the limit passes a negative value to the listener
            // first.
            long countDown = (paper.getTotalTime() * 60 - useTime);
            if (timeChangeListener != null) {
                timeChangeListener.onTimeChanged(countDown);
            }
            if (countDown <= 0) {
                disposable.dispose();// 停止计时
                if (timeUpListener != null) {
                    timeUpListener.onTimeUp();
                }
            }

        } else if (mode == 2 || mode == 1) {
            if (timeChangeListener != null) {
                timeChangeListener.onTimeChanged(useTime);
            }
        }

    }

    public void stopTimer() {
        // Does nothing if the timer was never started or is already disposed, so it can be called
        // repeatedly.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface OnTimeUpListener {
        void onTimeUp();
    }

    public interface OnTickListener {
        void onTick();
    }
}
