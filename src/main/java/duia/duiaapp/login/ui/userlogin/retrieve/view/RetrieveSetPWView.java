/*
 * Contract for the new-password presenter: read password, phone and code, report outcome.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import com.evdanix.tool_core.base.contract.BaseView;

public interface RetrieveSetPWView extends BaseView {
    String getPassword();

    String getPhone2();

    String getCode2();

    void onError();

    void onPasswordReset();
}
