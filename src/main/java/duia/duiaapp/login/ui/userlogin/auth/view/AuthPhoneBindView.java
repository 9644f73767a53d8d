/*
 * Declares the getters a phone-binding screen exposes for phone and nickname, and the callbacks it
 * receives for bind checks, suggestions, errors and completion.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import com.evdanix.tool_core.base.view.IBaseView;

import duia.duiaapp.login.core.model.CheckPhoneBindEntity;

public interface AuthPhoneBindView extends IBaseView {
    void onPhoneBound(String nickName, String phone, int type);
    void onPhoneBindChecked(CheckPhoneBindEntity result);
    String getPhoneNumber();
    String getInputNick();
    void showNickSuggestions(String nicknames);

    void onError();

    void onRequestDone();
}
