/*
 * Contract for the verification presenter: read phone and typed code, report result.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import com.evdanix.tool_core.base.contract.BaseView;

public interface RetrieveVcodeView extends BaseView {
	void onCodeSent(String code);

	String getPhone();

	String getCodeInput();

	void onVerifyFailed();
}
