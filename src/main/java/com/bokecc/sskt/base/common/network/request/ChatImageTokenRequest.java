/*
 * Fetches an upload token for chat images. The constructor sends a GET request to BASE_URL plus
 * "/api/oss/token", with the user id, the room id and the fixed type "chatimg", and passes this
 * object as the listener. When a response body arrives, onParserBody copies seven string fields
 * from it into a PicToken. The success and failure results are passed on unchanged to the
 * CCRequestCallback given at construction.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.PicToken;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上传聊天图片token
 */
public class ChatImageTokenRequest extends CCBaseRequest implements RequestListener {

    public ChatImageTokenRequest(String userId,String roomId,CCRequestCallback<PicToken> callback) {
        super(callback);

        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("type", "chatimg");
        // The request is issued through onGet from inside the constructor, so creating the object
        // is what sends it, and this object handles parsing and results.
        onGet(ToastUtils.BASE_URL + "/api/oss/token", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) {
        // A null body returns null and leaves responseCode as it was. org.json's optString returns
        // an empty string for a missing key, so a body without, say, "signature" still builds a
        // PicToken with an empty signature.
        if (body != null) {
            String accessid = body.optString("accessid");
            String callback1 = body.optString("callback");
            String dir = body.optString("dir");
            String expire = body.optString("expire");
            String host = body.optString("host");
            String policy = body.optString("policy");
            String signature = body.optString("signature");

            PicToken picToken = new PicToken();
            picToken.setAccessid(accessid);
            picToken.setCallback(callback1);
            picToken.setDir(dir);
            picToken.setExpire(expire);
            picToken.setHost(host);
            picToken.setPolicy(policy);
            picToken.setSignature(signature);
            // responseCode is set to 0 only on this parse path, after every field has been copied.
            responseCode = 0;
            return picToken;
        }
        return null;
    }

    @Override
    public void onRequestFailed(int errorcode, String errorMsg) {
        callback.onFailure(errorcode, errorMsg);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    /**
     * Cancellation is ignored, so the callback gets neither onSuccess nor onFailure in that case.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        return false;
    }
}
