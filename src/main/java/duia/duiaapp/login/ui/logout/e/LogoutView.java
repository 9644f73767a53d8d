/*
 * View contract for a logout screen: loading state, countdown, account details, and entered phone
 * and code.
 */
package duia.duiaapp.login.ui.logout.e;

import com.evdanix.tool_core.base.view.BaseView;

public interface LogoutView extends BaseView {
    void showLoading();
    void showCountdown(int countdownSec);
    void showLogoutInfo(String mobile,String name, String notice);
    void hideLoading();
    String getPhone();
    String getCode();
}
