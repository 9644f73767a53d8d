/*
 * Requests an MQTT token for an account and room. The constructor builds the query parameters and
 * issues a GET request, with itself as the listener. The body parser turns the JSON reply into a
 * MqttToken. Success and failure are forwarded to the callback passed in.
 */
package com.bokecc.sskt.base.socket;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.mqtt.MqttToken;
import com.bokecc.sskt.base.common.network.CCBaseRequest;
import com.bokecc.sskt.base.common.network.CCRequestCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class MqttTokenRequest extends CCBaseRequest implements RequestListener {

    public MqttTokenRequest(String accountId, String roomId, CCRequestCallback<MqttToken> requestCallback) {
        super(requestCallback);
        HashMap<String, Object> hmParams = new HashMap<>();
        hmParams.put("room_id", roomId);
        hmParams.put("account_id", accountId);
        String url = "https://event.streaming.example/api/basic/mqtt/token";
        // Passing this as the listener routes the reply through onParserBody and the onRequest
        // methods below.
        onGet(url, hmParams, this);
    }

    public MqttToken parseResponse(JSONObject json) {
        // The reply's status is stored in the inherited responseCode. A missing status reads as 0
        // under optInt, so it is handled as success.
        responseCode = json.optInt("status");
        if (responseCode == 0) {
            return new MqttToken(json.optJSONObject("data"));
        }
        return null;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object response) {
        return false;
    }

    @Override
    public void onRequestSuccess(Object response) {
        callback.onSuccess(response);
    }

    @Override
    public void onRequestFailed(int httpStatus, String info) {
        callback.onFailure(httpStatus, info);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        return parseResponse(json);
    }
}
