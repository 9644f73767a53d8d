package duia.duiaapp.login.ui.userlogin.auth.view;

import com.evdanix.tool_core.base.view.IBaseView;

import duia.duiaapp.login.core.model.CheckPhoneBindEntity;

/**
 * Callbacks a presenter uses to report phone-binding results and to read the phone and auth token.
 */
public interface AuthPhoneBindView extends IBaseView {
    void onPhoneBound(String phone, String phoneToken, int bindType);
    void onPhoneBindChecked(CheckPhoneBindEntity result);
    String getPhoneNumber();
    String getAuthToken();
    void onTokenReceived(String phoneToken);

    void onError();

    void onRequestDone();
}
