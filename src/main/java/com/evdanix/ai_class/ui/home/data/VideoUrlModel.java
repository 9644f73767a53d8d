/*
 * Fetches the insurance video URL list for a message type and video code and forwards each outcome
 * of the request unchanged to the caller's MVPModelCallbacks. The list is passed on as received,
 * with no null or empty check; InsuranceJsBridge does those checks.
 */
package com.evdanix.ai_class.ui.home.data;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.ui.home.event.VideoUrlBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class VideoUrlModel {
    public void fetchInsuranceVideoUrl(int messageType,String videoCode,final MVPModelCallbacks<List<VideoUrlBean>> callback){
        // The middle argument is a fixed 1 sent with every request, so callers choose only
        // messageType and videoCode.
        ServiceGenerator.getService(AiClassApi.class)
                .getInsuranceVideoUrl(messageType,1,videoCode)
                .compose(RxSchedulers.<List<VideoUrlBean>>compose())
                .subscribe(new BaseObserver<List<VideoUrlBean>>() {
                    @Override
                    protected void onSuccess(List<VideoUrlBean> videoUrlBean) {
                        callback.onSuccess(videoUrlBean);
                    }

                    // Overridden only to call super, so subscription handling stays with
                    // BaseObserver.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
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
                });
    }
}
