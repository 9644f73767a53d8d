/*
 * Declares the code screen's contract: phone and code getters, plus callbacks for a sent code,
 * login success, load completion and re-enabling next.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import com.evdanix.tool_core.base.view.IBaseView;

import duia.duiaapp.login.core.model.UserInfoEntity;

public interface AuthVcodeView extends IBaseView {
    void onNextEnabled();
    String getPhoneNumber();
    void onCodeSent(String sentCode);
    String getVcode();
    void onLoginSuccess(UserInfoEntity user);

    void onLoadFinished();
}
