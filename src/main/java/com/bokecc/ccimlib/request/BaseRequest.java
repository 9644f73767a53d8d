/*
 * Base HTTP request that reads a JSON envelope keyed by "result" and routes the outcome to the
 * request listener. parserTask turns the raw body into a parsed object and sets resultCode and
 * errorMessage. finishTask later reads those two fields and picks the failure or success callback.
 * The static authToken is shared by every instance and sent as the Authorization header, so
 * setting it once affects all later requests.
 */
package com.bokecc.ccimlib.request;

import com.bokecc.common.net.HttpRequest;
import com.bokecc.common.net.listener.RequestListener;
import com.bokecc.common.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 说明：所有请求的基类
 */

public class BaseRequest<T> extends HttpRequest {
    // response field keys
    private String codeKey = "code";
    private String messageKey = "message";
    private String dataKey = "data";
    /**
     * Starts at -1 so anything but an "OK" result ends in failure; "error" and unknown results
     * never change it.
     */
    protected int resultCode = -1;
    protected String errorMessage = "";

    protected static String authToken = "";

    @Override
    protected void finishTask(Object data) {
        // A listener whose onHandleCode returns true takes over completely, and neither success
        // nor failure is reported here.
        if (requestListener == null || !requestListener.onHandleCode(resultCode, errorMessage, data)) {
            if (resultCode != 0) {
                RequestListener requestListener = this.requestListener;
                if (requestListener != null) {
                    requestListener.onRequestFailed(resultCode, errorMessage);
                } else {
                    DebugLog.logError(errorMessage, false);
                }
            } else {
                if (requestListener != null) {
                    requestListener.onRequestSuccess(data);
                }
            }
        }
    }

    @Override
    protected Map<String, String> getRequestHeaders() {
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", authToken);
        return header;
    }

    @Override
    protected Object parserTask(String originData) throws Exception {
        JSONObject root = new JSONObject(originData);

        String result = root.optString("result");
        // On FAIL the code comes from the error object and falls back to -1 when it has no code;
        // without an error object resultCode keeps its prior value and the message comes from
        // error_msg.
        if (result != null && result.equals("FAIL")) {
            JSONObject error = root.optJSONObject("error");
            if (error != null) {
                resultCode = error.optInt(codeKey, -1);
                errorMessage = error.optString(messageKey);
            } else {
                errorMessage = root.optString("error_msg");
            }
            return null;
        } else if(result != null && result.equals("error")){
            errorMessage = root.optString("errorMsg");
            return null;
        } else if (result != null && result.equals("OK")) {
            // result为OK，说明执行成功
            resultCode = 0;
            if (requestListener == null) {
                return null;
            }
            // Only a JSON object under data is parsed on its own; a null, missing or non-object
            // data value (an array, say) passes the whole root instead.
            if (!root.isNull(dataKey)) {
                if (root.optJSONObject(dataKey) != null) {
                    return requestListener.onParserBody(root.getJSONObject(dataKey));
                } else {
                    return requestListener.onParserBody(root);
                }
            } else {
                return requestListener.onParserBody(root);
            }
        }else{
            if (requestListener == null) {
                return null;
            }
            return requestListener.onParserBody(root);
        }
    }
}
