/*
 * Model contract for the reminder screen: three asynchronous server calls keyed by user id, each
 * reporting through an MVPModelCallbacks, and onDestroy to drop requests still in flight.
 */
package duia.duiaapp.login.ui.wechat;

import com.evdanix.tool_core.net.MVPModelCallbacks;

public interface RemindModel {
    void checkRemindAllowed(long userId,MVPModelCallbacks<Boolean> callbacks);

    void updateRemindStatus(long userId, String remindStatus, MVPModelCallbacks<String> callbacks);

    void checkFollowStatus(long userId, MVPModelCallbacks<Boolean> callbacks);

    void onDestroy();
}
