package com.evdanix.signature;

import android.content.Context;

/**
 * Holds the sign token that RequestInspector adds to requests; Param is one key/value to sign.
 */
public class SignatureUtils {
    private static String token = "";

    public static void init(Context context, String signToken) {
        token = signToken == null ? "" : signToken;
    }

    public static String getToken() {
        return token;
    }

    public static class Param {
        public String key;
        public String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
