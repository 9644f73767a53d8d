package order.pay;

import android.content.Context;

/**
 * Keeps the token the order pages sign in with, in the "pay_token" preferences.
 */
public class PayTokenHelper {
    public static void setToken(Context context, String token) {
        context.getApplicationContext().getSharedPreferences("pay_token", Context.MODE_PRIVATE)
                .edit().putString("token", token).apply();
    }
}
