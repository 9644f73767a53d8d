/*
 * Network side of the open-course detail screen: each method builds the Retrofit service, applies
 * the shared RxSchedulers transformer and subscribes a BaseObserver that turns the outcome into
 * NetCallback calls. Success passes the payload unchanged to successCallBack. Both onError and
 * onException report noNetCallBack(0, false), so callers cannot tell the two failure paths apart,
 * and this class never calls noDataCallBack. A null callback is accepted and the result is then
 * dropped.
 */
package com.evdanix.opencourse.info.model;

import com.evdanix.frame.LoginFacade;
import com.evdanix.opencourse.info.contract.OpenCourseApi;
import com.evdanix.opencourse.info.contract.OpenCourseModel;
import com.evdanix.tool_core.callback.NetCallback;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

public class OpenCourseDetailModel implements OpenCourseModel {
    @Override
    public void getOpenCourseInfoByNet(long liveId, long userId, NetCallback listener) {
        // The info request sends the caller's userId, unlike the subscribe request below, which
        // looks the user up itself.
        ServiceGenerator.getService(OpenCourseApi.class)
                .getOpenClassInfo(liveId, userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OpenCourseInfoEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.noNetCallBack(0, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (listener != null) {
                            listener.noNetCallBack(0, false);
                        }
                    }

                    @Override
                    protected void onSuccess(OpenCourseInfoEntity data) {
                        if (listener != null) {
                            listener.successCallBack(data, 0, false);
                        }
                    }
                });
    }

    @Override
    public void changeOpenClassNum(long liveCourseId, int type, NetCallback callBack) {
        // The user id comes from LoginFacade at call time instead of from the caller, so the
        // request is tied to whoever is logged in when it is made.
        ServiceGenerator.getService(OpenCourseApi.class)
                .getSubscribeNum(liveCourseId,type,LoginFacade.getUserId2())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(){
                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null) {
                            callBack.successCallBack(data, 0, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callBack != null) {
                            callBack.noNetCallBack(0, false);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callBack != null) {
                            callBack.noNetCallBack(0, false);
                        }
                    }
                });
    }
}
