/*
 * Holds the provider authority and content URI for the usersLogin table.
 */
package duia.duiaapp.login.database;

import android.net.Uri;
import android.provider.BaseColumns;

import com.evdanix.tool_core.helper.ApplicationsHelper;

public class LoginContract {
    /**
     * Computed once at class load from the package name, so the application context must already
     * exist by then.
     */
    public static final String authority = ApplicationsHelper.getContext().getPackageName() + ".DuiaLoginContentProvider";

    public static final class UsersLogin implements BaseColumns {
        public static final Uri contentUri =
                Uri.parse("content://" + authority + "/usersLogin");
    }
}
