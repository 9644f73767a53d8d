/*
 * Fetches an IM URL using a bearer token and hands the outcome to a RequestCallback2 as text.
 */
package com.bokecc.ccimlib.request;

import com.bokecc.common.net.listener.RequestListener;
import com.bokecc.common.utils.DebugLog;

import java.util.HashMap;

import org.json.JSONObject;

public class ImUrlRequest extends BaseRequest implements RequestListener {


    RequestCallback2<String> callback = null;

    public ImUrlRequest(String param,RequestCallback2<String> callback) {
        // Writes the shared static token, so every later BaseRequest also carries this bearer
        // value.
        BaseRequest.authToken = "Bearer " + param;
        this.callback = callback;
        // The request starts inside the constructor, so the callback is assigned before onGet is
        // called.
        onGet("https://api.example/api/v1/w/im-url", new HashMap<String, String>(), this);
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    @Override
    public void onRequestSuccess(Object object) {
        DebugLog.log("CCGetAllDialogRequest", "onRequestSuccess");
        if (callback != null) {
            callback.onSuccess(object.toString());
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String message, Object object) {
        // Returning false lets BaseRequest choose between success and failure by resultCode.
        return false;
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        // Returns the JSON unchanged; onRequestSuccess then passes its toString text to the
        // callback.
        return json;
    }
}
