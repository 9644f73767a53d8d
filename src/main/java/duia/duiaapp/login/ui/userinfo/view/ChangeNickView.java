/*
 * View contract that supplies the username and new nickname, and receives the saved name.
 */
package duia.duiaapp.login.ui.userinfo.view;

import com.evdanix.tool_core.base.view.BaseView;

public interface ChangeNickView extends BaseView {
    String getUsername2();
    String getNickName();
    void onNickNameSaved(String newNickName);
}
