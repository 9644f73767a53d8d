/*
 * Contract the phone page offers its presenter: input, sent-code and error callbacks.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import com.evdanix.tool_core.base.contract.BaseView;

public interface BindPhoneView extends BaseView {
    String getInputPhone();

    void onVcodeSent(String phone, int type);

    void onError();
}
