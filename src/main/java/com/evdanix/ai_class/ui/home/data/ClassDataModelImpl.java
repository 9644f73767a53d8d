/*
 * Implements ClassDataModel with AiClassApi requests, each run through RxSchedulers.compose and a
 * BaseObserver. Results go back through NetCallback, tagged with a fixed integer code per
 * operation: 16715793 for the class list, 16715794 for insurance, 16715796 for course status and
 * 16715797 for pinned ids. The class list is kept in two places that are updated together:
 * AiClassFrameHelper's in-memory list and a stored copy written as Gson JSON through DESLGUtils.
 * The cached list is read through ClassListDataHelper. In every observer, onError and onException
 * call the super handler before reaching the caller's callback.
 */
package com.evdanix.ai_class.ui.home.data;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.ClassListTmpBean;
import com.evdanix.ai_class.entity.ClassesTopEntity;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.DESLGUtils;
import com.evdanix.ai_class.ui.home.contract.ClassDataModel;
import com.evdanix.frame.LoginFacade;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.callback.NetCallback;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.List;

public class ClassDataModelImpl implements ClassDataModel {

    /**
     * One Gson instance, reused to serialize each refreshed class list before it is stored.
     */
    private Gson gson;

    public ClassDataModelImpl() {
        gson = new Gson();
    }

    /**
     * Reports a boolean under code 16715794 for the current user's message state, queried with
     * type 1: a non-zero state gives true, while zero, an error or a server exception give false.
     */
    @Override
    public void checkHasInsurance(final NetCallback callback){
        ServiceGenerator.getService(AiClassApi.class)
                .getMessageState(LoginFacade.getUserId2(),1)
                .compose(RxSchedulers.<Integer>compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.successCallBack(false, 16715794,false);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.successCallBack(false, 16715794,false);
                    }

                    @Override
                    protected void onSuccess(Integer i) {
                        // For example, a state of 2 reports true and 0 reports false; the third
                        // argument is false here, unlike the true that loadCachedClassList passes.
                        if (i!=0){
                            callback.successCallBack(true, 16715794,false);
                        }else {
                            callback.successCallBack(false, 16715794,false);
                        }
                    }
                });
    }

    /**
     * Runs synchronously. A non-empty local list is delivered under code 16715793 with the third
     * argument true, and the method returns true. A null or empty list triggers no callback and
     * returns false, so the return value alone tells the caller whether anything was sent.
     */
    @Override
    public boolean loadCachedClassList(NetCallback callback) {
        List<ClassListBean> classLists = ClassListDataHelper.getClassList();
        if (CommonUtils.isNotEmptyList(classLists)){
            callback.successCallBack(classLists, 16715793,true);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Starts an asynchronous fetch for the current user and returns without waiting. The callback
     * later receives one of three results under code 16715793: successCallBack with the processed
     * list, noDataCallBack, or noNetCallBack.
     */
    @Override
    public boolean refreshClassList(final NetCallback callback) {
        ServiceGenerator.getService(AiClassApi.class)
                .getClassList((int) LoginFacade.getUserId2())
                .compose(RxSchedulers.<ClassListTmpBean>compose())
                .subscribe(new BaseObserver<ClassListTmpBean>() {
                    @Override
                    protected void onSuccess(ClassListTmpBean classListTmpBean) {
                        if (classListTmpBean!=null){
                            if (CommonUtils.isNotEmptyList(classListTmpBean.getClassList())){
                                // The raw server list goes through handleCustomClassList, and only
                                // a non-empty result counts as data. A server list that this step
                                // reduces to empty is handled the same as no list at all.
                                List<ClassListBean> classListRight = AiClassFrameHelper.getInstance().handleCustomClassList(classListTmpBean.getClassList());
                                if (CommonUtils.isNotEmptyList(classListRight)){
                                    List<ClassListBean> origin = AiClassFrameHelper.getInstance().getClassLists();
                                    // The comparison uses List.equals, so it depends on
                                    // ClassListBean's equals. If the lists match, the stored and
                                    // in-memory lists are left as they are; otherwise the JSON
                                    // copy is rewritten and the in-memory list replaced, both
                                    // before the callback runs.
                                    if (CommonUtils.isNotEmptyList(origin) && origin.equals(classListRight)){

                                    }else {
                                        DESLGUtils.setDESData(ApplicationsHelper.getContext(),gson.toJson(classListRight));
                                        AiClassFrameHelper.getInstance().setClassLists(classListRight);
                                    }
                                    // The list is delivered whether or not it changed.
                                    callback.successCallBack(classListRight, 16715793,false);
                                }else {
                                    // When the processed list is empty, the in-memory list is
                                    // cleared, the stored copy deleted and no data reported. The
                                    // two branches below do the same, so after an empty answer
                                    // neither copy holds the previous list.
                                    AiClassFrameHelper.getInstance().setClassLists(null);
                                    DESLGUtils.delData(ApplicationsHelper.getContext());
                                    callback.noDataCallBack(16715793, false);
                                }
                            }else {
                                AiClassFrameHelper.getInstance().setClassLists(null);
                                DESLGUtils.delData(ApplicationsHelper.getContext());
                                callback.noDataCallBack(16715793, false);
                            }
                        }else {
                            AiClassFrameHelper.getInstance().setClassLists(null);
                            DESLGUtils.delData(ApplicationsHelper.getContext());
                            callback.noDataCallBack(16715793, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error or server exception reports no network and leaves both the
                        // stored and in-memory lists untouched.
                        callback.noNetCallBack(16715793, false);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.noNetCallBack(16715793, false);
                    }
                });
        // whether a class list was already there when this refresh started
        return CommonUtils.isNotEmptyList(ClassListDataHelper.getClassList());
    }

    /**
     * Forwards each BaseObserver outcome unchanged to the caller for the given classStudentId; no
     * local list is updated here.
     */
    @Override
    public void deleteEndClass(long classStudentId, final MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(AiClassApi.class)
                .deleteEndClass(classStudentId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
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
                    protected void onSuccess(String s) {
                        callback.onSuccess(s);
                    }
                });
    }

    /**
     * Requests delaySaleFission for the id and reports under code 16715796. Only a string that
     * passes CommonUtils.isValidString reaches successCallBack; an invalid body is reported
     * through noNetCallBack, the same call used for errors.
     */
    @Override
    public void fetchCourseStatus(long id, final NetCallback callback) {
        ServiceGenerator.getService(AiClassApi.class)
                .delaySaleFission(id)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.noNetCallBack(16715796,false);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.noNetCallBack(16715796,false);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        if (CommonUtils.isValidString(s)){
                            callback.successCallBack(s,16715796,false);
                        }else {
                            callback.noNetCallBack(16715796,false);
                        }
                    }
                });
    }

    /**
     * The callback may be null. In that case the held pinned ids are still updated on success, but
     * nothing is reported.
     */
    @Override
    public void syncClassTopIds(@Nullable final NetCallback callback) {
        ServiceGenerator.getService(AiClassApi.class)
                .getUserClassTopList(LoginFacade.getUserId2())
                .compose(RxSchedulers.<ClassesTopEntity>compose())
                .subscribe(new BaseObserver<ClassesTopEntity>() {
                    @Override
                    protected void onSuccess(ClassesTopEntity classesTop) {
                        if (classesTop!=null){
                            List<Integer> classTopIds = classesTop.getClassStudentIdList();
                            // Only a change is reported. If isSameList finds the server ids the
                            // same as those held in AiClassFrameHelper, nothing is stored and no
                            // callback fires; otherwise the new ids are stored first and then
                            // sent.
                            if (!CommonUtils.isSameList(classTopIds,
                                    AiClassFrameHelper.getInstance().getClassTopIds())){
                                AiClassFrameHelper.getInstance().setClassTopIds(classTopIds);
                                if (callback !=null){
                                    callback.successCallBack(classTopIds,16715797,false);

                                }
                            }
                        }else {
                            // A null entity counts as no pinned ids: null is stored and reported,
                            // again only when isSameList finds this differs from what is held.
                            if (!CommonUtils.isSameList(null,
                                    AiClassFrameHelper.getInstance().getClassTopIds())){
                                AiClassFrameHelper.getInstance().setClassTopIds(null);
                                if (callback !=null){
                                    callback.successCallBack(null,16715797,false);

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the held ids are left as they are, but successCallBack is
                        // still called with null, the same arguments used for a change to no
                        // pinned ids.
                        if (callback !=null){
                            callback.successCallBack(null,16715797,false);

                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback !=null){
                            callback.successCallBack(null,16715797,false);

                        }
                    }
                });

    }
}
