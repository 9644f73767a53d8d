/*
 * Encrypts a string with DES, Base64-encodes it without line breaks and stores it under one key in
 * private shared preferences. If any step throws, the stored value is removed instead, so a failed
 * write drops the old value rather than keeping it.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Keeps the student's class list on the device, DES-encrypted with a key of the app's package.
 */
public class DESLGUtils {
    private static final String SP_NAME = "ai_class_des";
    private static final String KEY_DATA = "class_list";

    public static void setDESData(Context context, String data) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec((context.getPackageName() + "00000000").getBytes(StandardCharsets.UTF_8))));
            String encrypted = Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_DATA, encrypted).apply();
        } catch (Exception e) {
            delData(context);
        }
    }

    public static void delData(Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(KEY_DATA).apply();
    }
}
