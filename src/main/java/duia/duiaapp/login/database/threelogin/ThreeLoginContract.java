/*
 * Fixed content URI for the usersThreeLogin table, used when inserting third-party login data.
 */
package duia.duiaapp.login.database.threelogin;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 第三方登录存储的数据库表
 */

public final class ThreeLoginContract implements BaseColumns {
    public static final Uri contentUri =
            Uri.parse("content://com.evdanix.duiaapp.LoginContentProvider/usersThreeLogin");


}
