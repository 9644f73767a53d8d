/*
 * Static helpers that each get a service from ServiceGenerator, apply RxSchedulers.compose and
 * subscribe a BaseObserver. They pass its outcomes on to the caller: onSuccess, onError for
 * failures of the request, and onException with the BaseModel. getExamQuery, getAudioUrl and
 * getSystemTime forward all three to MVPModelCallbacks; getLivingDateById and getBanner map them
 * onto NetCallback and AdCallBack methods; completeTasks only logs a success. Each override calls
 * super first, so BaseObserver's own handling runs before the caller is told.
 */
package com.evdanix.tool_core.api;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.tool_core.callback.AdCallBack;
import com.evdanix.tool_core.callback.NetCallback;
import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Requests shared by several modules.
 */
public class ReuseCoreApi {

    /**
     * The live-class red envelope texts, kept after the first getExamQuery that returned them.
     */
    public static ArrayList<String> livePlayRedCopywritings;

    /**
     * Reports a finished integral task (taskId: 2 share app, 3 share commodity, 4 share open
     * class, 5 WeChat reminder, 6 nickname, 7 avatar; changeId as the task needs it).
     */
    public static void completeTasks(long userId, int taskId, int changeId) {
        // Uses the integral service rather than the default one. Nothing reaches the caller, and
        // failures get only BaseObserver's default handling because only onSuccess is overridden.
        ServiceGenerator.getIntegralService(RestCoreApi.class)
                .completeTask(userId, taskId, changeId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        Log.d("ReuseCoreApi", "completeTasks " + taskId + ": " + s);
                    }
                });
    }

    /**
     * Fetches the live-class red envelope texts, keeps them in livePlayRedCopywritings and hands
     * them on.
     */
    public static void getExamQuery(final MVPModelCallbacks<ArrayList<String>> callbacks) {
        // The app's version code is sent as the appType field.
        ServiceGenerator.getService(RestCoreApi.class)
                .getLivePlayRedCopywritings(AppInfoFacade.getVersionCode())
                .compose(RxSchedulers.<ArrayList<String>>compose())
                .subscribe(new BaseObserver<ArrayList<String>>() {
                    @Override
                    protected void onSuccess(ArrayList<String> copywritings) {
                        // Each success overwrites the static list, so it holds the latest answer.
                        // It stays null until a request succeeds.
                        livePlayRedCopywritings = copywritings;
                        callbacks.onSuccess(copywritings);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }

    public static void getAudioUrl(int audioId, final MVPModelCallbacks<AudioUrlInfoEntity> callbacks) {
        // Pure pass-through of all three outcomes to callbacks.
        ServiceGenerator.getService(RestCoreApi.class)
                .getAudioUrl(audioId)
                .compose(RxSchedulers.<AudioUrlInfoEntity>compose())
                .subscribe(new BaseObserver<AudioUrlInfoEntity>() {
                    @Override
                    protected void onSuccess(AudioUrlInfoEntity entity) {
                        callbacks.onSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }

    /**
     * Fetches one open class (an OpenClassesEntity) by its live course id. The request joins
     * compositeDisposable when one is given.
     */
    public static void getLivingDateById(long liveCourseId, final NetCallback callback, final CompositeDisposable compositeDisposable) {
        ServiceGenerator.getService(RestCoreApi.class)
                .getLivingDateById(liveCourseId)
                .compose(RxSchedulers.<OpenClassesEntity>compose())
                .subscribe(new BaseObserver<OpenClassesEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // After super, the disposable joins the caller's composite, so clearing
                        // that composite cancels this request. With a null composite the request
                        // runs to its end.
                        super.onSubscribe(d);
                        if (compositeDisposable != null) {
                            compositeDisposable.add(d);
                        }
                    }

                    @Override
                    protected void onSuccess(OpenClassesEntity entity) {
                        // A null entity counts as no data, the same as onException. Every path
                        // passes 0 and false unchanged.
                        if (entity != null) {
                            callback.successCallBack(entity, 0, false);
                        } else {
                            callback.noDataCallBack(0, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request is reported as no network.
                        super.onError(e);
                        callback.noNetCallBack(0, false);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.noDataCallBack(0, false);
                    }
                });
    }

    public static void getSystemTime(final MVPModelCallbacks<TimestampEntity> callbacks) {
        // Pure pass-through of all three outcomes to callbacks.
        ServiceGenerator.getService(RestCoreApi.class)
                .getSystemTime()
                .compose(RxSchedulers.<TimestampEntity>compose())
                .subscribe(new BaseObserver<TimestampEntity>() {
                    @Override
                    protected void onSuccess(TimestampEntity entity) {
                        callbacks.onSuccess(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }

    /**
     * Loads the banners of one ad position (vip: 2 for VIP users, 1 otherwise).
     */
    public static void getBanner(int appType, int skuId, final long position, int vip, final AdCallBack callBack) {
        ServiceGenerator.getService(RestCoreApi.class)
                .getBanner(appType, skuId, position, vip)
                .compose(RxSchedulers.<List<BannerEntity>>compose())
                .subscribe(new BaseObserver<List<BannerEntity>>() {
                    @Override
                    protected void onSuccess(List<BannerEntity> result) {
                        // A null or empty list counts as no data. position is passed back on every
                        // path, so one callback can tell which ad slot answered.
                        if (result != null && !result.isEmpty()) {
                            callBack.successAdCallBack(position, result);
                        } else {
                            callBack.noDataAdCallBack(position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of the request becomes noNetAdCallBack, while onException
                        // below becomes noDataAdCallBack.
                        super.onError(e);
                        callBack.noNetAdCallBack(position);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callBack.noDataAdCallBack(position);
                    }
                });
    }
}
