/*
 * Presenter for the open-course detail screen that forwards requests to the model or to
 * ReuseCoreApi and turns their callbacks into OpenCourseView calls. It acts as its own NetCallback
 * for the course-info load. The live date, subscribe changes and the living-red copy each use a
 * separate anonymous callback. Every view call is guarded by a null check on view, which is only
 * assigned in the constructor.
 */
package com.evdanix.opencourse.info.presenter;

import com.evdanix.frame.LoginFacade;
import com.evdanix.opencourse.info.contract.OpenCourseModel;
import com.evdanix.opencourse.info.contract.OpenCourseView;
import com.evdanix.opencourse.info.model.OpenCourseDetailModel;
import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.callback.NetCallback;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

public class OpenCoursePresenter implements NetCallback {

    private OpenCourseView view;
    private OpenCourseModel model;

    public OpenCoursePresenter(OpenCourseView view) {
        this.view = view;
        this.model = new OpenCourseDetailModel();
    }

    /**
     * Only a successful lookup reaches the view, and only with a non-null entity; the failure and
     * no-data callbacks do nothing, and any exception thrown synchronously by the call is caught
     * and logged with the id.
     */
    public void loadLivingDate(long liveCourseId) {
        try {
            ReuseCoreApi.getLivingDateById(liveCourseId, new NetCallback() {
                @Override
                public void successCallBack(Object o, int i, boolean b) {
                    OpenClassesEntity entity = (OpenClassesEntity) o;
                    if (view != null && entity != null) {
                        view.showLivingDate(entity);
                    }
                }

                @Override
                public void noDataCallBack(int i, boolean b) {
                }

                @Override
                public void noNetCallBack(int i, boolean b) {
                }
            }, null);
        }catch (Exception e){
            Log.e("LG","跳转公开课广告的参数转换异常"+liveCourseId);
        }

    }

    /**
     * Both failure callbacks lead to the same failed state for the course-info load started by
     * loadCourseInfo.
     */
    @Override
    public void noDataCallBack(int i, boolean b) {
        if (view != null) {
            view.showLoadFailed();
        }
    }

    @Override
    public void noNetCallBack(int i, boolean b) {
        if (view != null) {
            view.showLoadFailed();
        }
    }

    /**
     * Receives the course-info payload; this presenter passes itself only to
     * getOpenCourseInfoByNet, so the object is an OpenCourseInfoEntity.
     */
    @Override
    public void successCallBack(Object o, int i, boolean b) {
        if (view != null) {
            view.showCourseInfo((OpenCourseInfoEntity) o);
        }
    }

    public void loadCourseInfo(long liveCourseId) {
        if (view != null) {
            view.showLoading();
        }

        // liveCourseId is sent as the model's liveId together with the logged-in user id; the
        // result comes back through this class's own callback methods.
        model.getOpenCourseInfoByNet(liveCourseId, LoginFacade.getUserId2(), this);
    }


    /**
     * Type 0 books the course and any other value cancels it, which also picks actionName; on
     * success the entity is changed in place, so anyone holding the same object sees the new count
     * and state.
     */
    public void changeSubscribe(OpenClassesEntity entity, int type) {
        if (view != null) {
            view.showShareLoading();
        }
        model.changeOpenClassNum(entity.getId(), type, new NetCallback<String>() {
            String actionName = type == 0 ? "预约" : "取消预约";

            @Override
            public void successCallBack(String s, int i, boolean isNoMoreData) {
                if (view != null) {
                    view.hideShareLoading();
                    // Fallback count, used when the server's text is not a number
                    int newSubscribeNum = entity.getSubscribeNum() + (type == 0 ? 1 : -1);
                    try {
                        // A numeric reply replaces the fallback: with count 10 and type 0 the
                        // fallback is 11, a reply of "12" gives 12, and a non-numeric reply keeps
                        // 11 and is logged.
                        newSubscribeNum = Integer.valueOf(s);
                    }catch (Exception e){
                        Log.e("LG","公开课预约接口返回的预约人数类型转换异常"+s);
                    }
                    entity.setSubscribeNum(newSubscribeNum);
                    // State becomes 1 after booking and 0 after cancelling, and the middle
                    // argument is always 0 here.
                    int newState = type==0? 1:0;
                    entity.setState(newState);
                    view.updateSubscribeState(newSubscribeNum,0,newState );
                    ToastUtils.showCenterToast(actionName + "成功");
                }
            }

            // On failure the spinner is hidden and the action name is toasted with a failure
            // suffix; the entity keeps its old count and state.
            @Override
            public void noDataCallBack(int i, boolean isNoMoreData) {
                if (view != null) {
                    view.hideShareLoading();
                    ToastUtils.showCenterToast(actionName + "失败");
                }
            }

            @Override
            public void noNetCallBack(int i, boolean isNoMoreData) {
                if (view != null) {
                    view.hideShareLoading();
                    ToastUtils.showCenterToast(actionName + "失败");
                }
            }
        });
    }

    /**
     * Uses the copy list held in ReuseCoreApi when it is non-empty, otherwise fetches it behind
     * the share spinner; both failure paths open the dialog with null, so the view has to accept a
     * null list.
     */
    public void showLivingRedCopy() {
        if (CommonUtils.isNotEmptyList(ReuseCoreApi.livePlayRedCopywritings)) {
            if(view != null) {
                view.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            }
        } else {
            if(view != null) {
                view.showShareLoading();
            }
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> info) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(info);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(null);
                    }
                }

                @Override
                public void onException(BaseModel e) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(null);
                    }
                }
            });
        }
    }
}
