/*
 * Static helpers that build each OpenCourseService request from app or user data, run it through
 * RxSchedulers.compose() and subscribe. loadShareContent passes results straight to the caller's
 * observer. loadSubscribeNum wraps the string response in NetCallback calls.
 */
package com.evdanix.opencourse.api;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.tool_core.callback.NetCallback;
import com.evdanix.opencourse.entity.ShareContentEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

public class OpenCourseRequests {
    public static void loadShareContent(int shareType, BaseObserver<ShareContentEntity> observer) {
        // The app version code goes into the appType field of the share request.
        ServiceGenerator.getService(OpenCourseService.class).getShareContent(AppInfoFacade.getVersionCode(), shareType).compose(RxSchedulers.compose()).subscribe(observer);
    }

    public static void loadSubscribeNum(final long courseId, final int type, final NetCallback callback) {
        // The current user id is added to every subscribe-count request.
        ServiceGenerator.getService(OpenCourseService.class).getSubscribeNum(courseId, type, LoginFacade.getUserId2()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport errors and non-success responses both report through noNetCallBack(0,
                // false), so the caller cannot tell them apart; a null callback drops the result.
                if (callback!=null){
                    callback.noNetCallBack(0,false);
                }
            }

            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                if (callback!=null){
                    callback.noNetCallBack(0,false);
                }
            }

            @Override
            protected void onSuccess(String result) {
                if (callback != null) {
                    // The raw response string is passed on unparsed.
                    callback.successCallBack(result, 0, false);
                }
            }
        });
    }

}
