/*
 * Implements the exported qbank API for other modules: it forwards home-page state events to the
 * default EventBus, runs four network requests through the shared qbank service and opens the
 * history screen. Each request packs its arguments into a map, subscribes on the IO scheduler and
 * observes on the Android main thread, so every callback runs on the main thread. Results arrive
 * through a BaseModleObserver whose updateState maps state 0 to onError and state 1 to onSuccess
 * and ignores any other state. Two requests copy the app's own entity into the transfer module's
 * type by a Gson JSON round trip, and the subject list is also cached in shared preferences.
 */
package com.evdanix.qbank.api.transfer;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbank.bean.home.HomeUserInfoEntity;
import com.evdanix.qbank.network.BaseModleObserver;
import com.evdanix.qbank.network.QbankRetrofitManager;
import com.evdanix.qbank.network.RequestState;
import com.evdanix.qbank.ui.list.QbankHistoryActivity;
import com.evdanix.qbank.utils.ApplicationHelper;
import com.evdanix.qbank_transfer.Callback2;
import com.evdanix.qbank_transfer.QbankExportApi;
import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.HomeSubjectEntity;
import com.evdanix.qbank_transfer.bean.HomeUserInfoTransferVo;
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class QbankTransferImpl implements QbankExportApi {
    @Override
    public void postHomePageStateChange(final QbankHomePageStateChangeEventVo eventVo) {
        // Delivery goes to whatever subscribers are registered on the default bus for this event
        // type; nothing comes back to the caller.
        EventBus.getDefault().post(eventVo);
    }

    @Override
    public void loadAiInfo(String ids, final Callback2<ArrayList<AiInfoEntity>> callback) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("ids", ids);
        // The ids string is sent unchanged under the key "ids"; the response list already has the
        // transfer type, so it is passed straight to the callback.
        QbankRetrofitManager.INSTANCE.getQbankService().getAiInfo(maps)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseModleObserver<ArrayList<AiInfoEntity>>() {
                    @Override
                    public void updateState(RequestState<ArrayList<AiInfoEntity>> loadingModel) {
                        // Only states 0 and 1 reach the callback; any other state is dropped here,
                        // so the callback is not called for it.
                        switch (loadingModel.getState()) {
                            case 0:
                                callback.onError();
                                break;
                            case 1:
                                callback.onSuccess(loadingModel.getData());
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void loadSubjects(final long skuId, final Callback2<ArrayList<HomeSubjectEntity>> callback) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("skuId", skuId);
        // The service returns the app-side HomeSubjectEntity list, which is a different class from
        // the transfer module's HomeSubjectEntity named in the callback.
        QbankRetrofitManager.INSTANCE.getQbankService().getSubjectList(maps)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseModleObserver<ArrayList<com.evdanix.qbank.bean.home.HomeSubjectEntity>>() {
                    @Override
                    public void updateState(RequestState<ArrayList<com.evdanix.qbank.bean.home.HomeSubjectEntity>> loadingModel) {
                        switch (loadingModel.getState()) {
                            case 0:
                                callback.onError();
                                break;
                            case 1:
                                // Serializing to JSON and parsing back into the transfer type
                                // copies each field whose JSON name matches in both classes;
                                // fields that exist only on one side are dropped or left unset.
                                String subjectEntityListStr = new Gson().toJson(loadingModel.getData());
                                ArrayList<HomeSubjectEntity> list = new Gson().fromJson(subjectEntityListStr, new TypeToken<ArrayList<HomeSubjectEntity>>() {
                                }.getType());
                                callback.onSuccess(list);
                                // The raw app-side list is stored as JSON in the "qbank-setting"
                                // preferences under a per-SKU key, e.g. skuId 12 gives
                                // "qbank_transfer_subject_data_12"; this runs after the callback,
                                // so it happens only when onSuccess returns normally.
                                SPUtils.getInstance("qbank-setting").put("qbank_transfer_subject_data_" + skuId, new Gson().toJson(loadingModel.getData()));
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void loadUserInfo(long skuId, long subjectId, final Callback2<HomeUserInfoTransferVo> callback) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("skuId", skuId);
        // The subject id goes out under the key "subId", next to skuId.
        maps.put("subId", subjectId);
        QbankRetrofitManager.INSTANCE.getQbankService().getUserInfo(maps)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseModleObserver<HomeUserInfoEntity>() {
                    @Override
                    public void updateState(RequestState<HomeUserInfoEntity> loadingModel) {
                        switch (loadingModel.getState()) {
                            case 0:
                                callback.onError();
                                break;
                            case 1:
                                // Same JSON round trip as in loadSubjects, here turning one
                                // HomeUserInfoEntity into a HomeUserInfoTransferVo; nothing is
                                // cached.
                                String userInfoEntityStr = new Gson().toJson(loadingModel.getData());
                                HomeUserInfoTransferVo userInfoTransferVo = new Gson().fromJson(userInfoEntityStr, new TypeToken<HomeUserInfoTransferVo>() {
                                }.getType());
                                callback.onSuccess(userInfoTransferVo);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void loadReportPop(String userPaperId, final Callback2<ReportPopEntity> callback) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userPaperId", userPaperId);
        // ReportPopEntity comes from the transfer bean package, so the data is handed on without
        // conversion.
        QbankRetrofitManager.INSTANCE.getQbankService().getReportPop(maps)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseModleObserver<ReportPopEntity>() {
                    @Override
                    public void updateState(RequestState<ReportPopEntity> loadingModel) {
                        switch (loadingModel.getState()) {
                            case 0:
                                callback.onError();
                                break;
                            case 1:
                                callback.onSuccess(loadingModel.getData());
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void openHistory() {
        Application application = ApplicationHelper.getApplication();
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the application.
        application.startActivity(new Intent(application, QbankHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
