package duia.duiaapp.login.ui.userinfo.view;

import com.evdanix.tool_core.base.view.BaseView;

/**
 * View contract for the password screen; the activity treats onPasswordChanged as success and
 * closes.
 */
public interface ChangePwView extends BaseView {
    String getOldPassword();

    String getConfirmPassword();
    void onPasswordChanged();
}
