/*
 * Contract BindVcodePresenter uses: code, phone and user id, plus the finished and verified
 * callbacks.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import com.evdanix.tool_core.base.contract.BaseView;

public interface BindVcodeView extends BaseView {
    String getInputVcode();

    String getPhoneNumber();

    int getUserId();

    void onRequestFinished();

    void onVcodeVerified(String vcode);
}
