/*
 * Exposes three methods to JavaScript in a WebView through @JavascriptInterface. One fetches a
 * video URL and plays it, one closes the page, and one parses a JSON message and acts on its type.
 * Each reaches the screen only through the optional InsuranceView. With the one-argument
 * constructor, the video call can only show a toast and the other two do nothing.
 */
package com.evdanix.ai_class.ui.home.data;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.ui.home.contract.InsuranceView;
import com.evdanix.ai_class.ui.home.event.VideoUrlBean;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;

import java.util.List;

public class InsuranceJsBridge {

    public Context context;
    public InsuranceView iInsuranceView;
    private String scene;

    public InsuranceJsBridge(Context context) {
        this.context = context;
    }

    public InsuranceJsBridge(Context context,InsuranceView insuranceView) {
        this.context = context;
        iInsuranceView = insuranceView;
    }

    public InsuranceJsBridge(Context context, InsuranceView insuranceView, String scene) {
        this.context = context;
        iInsuranceView = insuranceView;
        this.scene = scene;
    }

    /**
     * The type becomes the message type for VideoUrlModel, and only the first entry's URL is used.
     * A missing view, empty list, null first entry, invalid URL, error or exception all end in the
     * same centered toast.
     */
    @JavascriptInterface
    public void playInsuranceVideo(String videoCode, int type){
        new VideoUrlModel().fetchInsuranceVideoUrl(type, videoCode, new MVPModelCallbacks<List<VideoUrlBean>>() {
            @Override
            public void onSuccess(List<VideoUrlBean> res) {
                if (iInsuranceView !=null && CommonUtils.isNotEmptyList(res) && res.get(0)!=null && CommonUtils.isValidString(res.get(0).getVideoUrl())){
                    iInsuranceView.playVideo(res.get(0).getVideoUrl());
                }else {
                    ToastUtils.showCenterToast("视频地址获取失败");
                }
            }

            @Override
            public void onError(Throwable t) {
                ToastUtils.showCenterToast("视频地址获取失败");
            }

            @Override
            public void onException(BaseModel baseModel) {
                ToastUtils.showCenterToast("视频地址获取失败");
            }
        });

    }

    /**
     * The type argument is not read; the page closes whenever a view is attached.
     */
    @JavascriptInterface
    public void finishPage(int type){
        if(null != iInsuranceView){
            iInsuranceView.finishActivity();
        }
    }

    /**
     * type 为 30 时回调 onPurchaseSuccess
     */
    @JavascriptInterface
    public String interactiveFun(String messageData) {
        try{
            // Expects a JSON object such as {"type":30,"data":"..."}, and only type 30 acts, by
            // calling onPurchaseSuccess. Malformed JSON, null input or a missing type throws, and
            // the exception goes to the catch below.
            JSONObject jsonObject = JSON.parseObject(messageData);
            int type = jsonObject.getInteger("type");
            String data = jsonObject.getString("data");
            Log.e("SupportJs",type+"-"+data);
            switch (type){
                case 30:
                    if (iInsuranceView !=null){
                        iInsuranceView.onPurchaseSuccess();
                    }
                    break;
                default:
                    break;
            }
            return "";
        }catch (Exception e){
            Log.e("SupportJs",e.getMessage());
        }
        return "";

    }
}
