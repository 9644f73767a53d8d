/*
 * Asks the server for an upload URL for a document. The constructor sends a GET request to
 * BASE_URL plus "/api/v1/serve/doc/add" with the room, account, document name and size, using this
 * object as the listener. onParserBody returns only the "upload_url" string, which is then passed
 * to the String callback.
 */
package com.bokecc.sskt.base.common.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;
import com.bokecc.sskt.base.common.network.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取文档上传url
 */
public class DocUploadRequest extends CCBaseRequest implements RequestListener {

    public DocUploadRequest(String userId, String roomId, String docName, long docSize, CCRequestCallback<String> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        // The caller's userId is sent under the key "account_id".
        params.put("account_id", userId);
        params.put("doc_name", docName);
        // docSize is stored in the Object map as a boxed Long.
        params.put("doc_size", docSize);
        onGet(ToastUtils.BASE_URL + "/api/v1/serve/doc/add", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) {
        if (body != null) {
            // A missing "upload_url" gives an empty string rather than null. Unlike the chat image
            // token request, responseCode is not set here.
            return body.optString("upload_url");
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

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        return false;
    }
}
