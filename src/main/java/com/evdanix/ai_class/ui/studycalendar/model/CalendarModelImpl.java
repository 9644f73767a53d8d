/*
 * Serves every calendar request the same way: obtain the AiClassApi service from ServiceGenerator,
 * apply RxSchedulers.compose, and subscribe with a BaseObserver. Each observer forwards success,
 * error and BaseModel exception to the caller's MVPModelCallbacks, letting the base observer
 * handle errors and exceptions first. All four methods add their subscriptions to one shared
 * CompositeDisposable. Results reach the caller only through the callback; no method returns data.
 */
package com.evdanix.ai_class.ui.studycalendar.model;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.CalendarDayDataBean;
import com.evdanix.ai_class.entity.CalendarMonthDataBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.ui.studycalendar.contract.CalendarModel;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 学习日历
 */
public class CalendarModelImpl implements CalendarModel {

    /**
     * Shared by all four requests; the Disposable of every subscription started by this instance
     * is added here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 拉取日历数据
     */
    @Override
    public void loadMonthData(int classId, long starTime, long endTime, MVPModelCallbacks<CalendarMonthDataBean> callback) {
        // The service is looked up anew on every call rather than stored in a field.
        ServiceGenerator.getService(AiClassApi.class).getMonthCourse(classId, starTime, endTime)
                .compose(RxSchedulers.<CalendarMonthDataBean>compose())
                .subscribe(new BaseObserver<CalendarMonthDataBean>() {
                    @Override
                    protected void onSuccess(CalendarMonthDataBean calendarMonthDataBean) {
                        // The callback must be non-null, or calling it here throws inside the
                        // observer.
                        callback.onSuccess(calendarMonthDataBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first so the base observer's error handling finishes before
                        // the caller is told.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Non-success responses arrive as a BaseModel; the base handling runs
                        // first, then the caller gets the same model.
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Added as soon as the request subscribes; if this composite were already
                        // disposed, RxJava would dispose the new subscription at once.
                        disposables.add(d);
                    }
                });
    }

    /**
     * 拉取日历对应日期数据
     */
    @Override
    public void loadDayData(int classId, long dateTime, MVPModelCallbacks<CalendarDayDataBean> callback) {
        // Same flow as the month request, but for a single date value.
        ServiceGenerator.getService(AiClassApi.class).getDayCourse(classId, dateTime)
                .compose(RxSchedulers.<CalendarDayDataBean>compose())
                .subscribe(new BaseObserver<CalendarDayDataBean>() {
                    @Override
                    protected void onSuccess(CalendarDayDataBean calendarDayDataBean) {
                        callback.onSuccess(calendarDayDataBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error goes to the caller after the base handling, as in the other
                        // requests.
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    /**
     * 拉取打卡信息
     */
    @Override
    public void loadDakaInfo(int classId, MVPModelCallbacks<DakaInfoEntity> callback) {
        // Check-in state is fetched per class id, with the same forwarding flow.
        ServiceGenerator.getService(AiClassApi.class).getSignInState(classId)
                .compose(RxSchedulers.<DakaInfoEntity>compose())
                .subscribe(new BaseObserver<DakaInfoEntity>() {
                    @Override
                    protected void onSuccess(DakaInfoEntity dakaInfoEntity) {
                        callback.onSuccess(dakaInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                        // Stored in the same composite as the calendar requests.
                        disposables.add(d);
                    }
                });
    }

    /**
     * 拉取打卡分享信息
     */
    @Override
    public void loadDakaShareMsg(MVPModelCallbacks<DakaShareMsgEntity> callback) {
        // The share message request takes no arguments.
        ServiceGenerator.getService(AiClassApi.class).getDakaShareMsg()
                .compose(RxSchedulers.<DakaShareMsgEntity>compose())
                .subscribe(new BaseObserver<DakaShareMsgEntity>() {
                    @Override
                    protected void onSuccess(DakaShareMsgEntity dakaShareMsgEntity) {
                        callback.onSuccess(dakaShareMsgEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // The exception model goes to the caller after the base handling.
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }
}
