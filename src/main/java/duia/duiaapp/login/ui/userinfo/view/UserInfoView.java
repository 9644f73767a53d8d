/*
 * View contract that receives the uploaded avatar URL once the update succeeds.
 */
package duia.duiaapp.login.ui.userinfo.view;

import com.evdanix.tool_core.base.view.BaseView;

public interface UserInfoView extends BaseView {
    void onAvatarUpdated(String url);
}
