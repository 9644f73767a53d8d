package com.evdanix.tool_core.net;

import com.evdanix.signature.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of request parameters sent by hand (multipart requests): the MD5 of the parameters
 * sorted by key as "k=v&k=v", the same scheme the signing interceptor uses.
 */
public class HttpUtils {
    public static String getSignture(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append("&");
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        return MD5.GetMD5Code(sb.toString());
    }
}
