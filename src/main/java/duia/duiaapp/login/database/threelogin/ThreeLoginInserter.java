/*
 * Copies one third-party login's fields into ContentValues and inserts them as a single row
 * through the ContentResolver at ThreeLoginContract's URI.
 */
package duia.duiaapp.login.database.threelogin;

import android.content.ContentValues;
import android.content.Context;

public class ThreeLoginInserter {

    public static void insertThreeLogin(Context context, String name, int userId, String qqNumber, String photoUrl, String password, String phoneNumber, String sex, String loginToken) {
        // Keys are the column names; userId goes in as an integer and the rest as strings, with
        // loginToken stored under login_token.
        ContentValues mValues = new ContentValues();
        mValues.put("name", name);
        mValues.put("userId", userId);
        mValues.put("qqNumber", qqNumber);
        mValues.put("photoUrl", photoUrl);
        mValues.put("password", password);
        mValues.put("phoneNumber", phoneNumber);
        mValues.put("sex", sex);
        mValues.put("login_token", loginToken);

        context.getContentResolver().insert(ThreeLoginContract.contentUri, mValues);
    }
}
