/*
 * Contract between RetrievePhoneFragment and its presenter: supply the number, report send success
 * or failure.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import com.evdanix.tool_core.base.contract.BaseView;

public interface RetrievePhoneView extends BaseView {
    void onSendCodeSuccess(String phone, int type);

    String getPhoneNumber();

    void onError();
}
