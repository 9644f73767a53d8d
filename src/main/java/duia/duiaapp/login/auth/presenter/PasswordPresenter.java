/*
 * Presenter for the code-entry step: it reads the phone and code from an AuthVcodeView, verifies
 * them through PasswordModel, and can also submit a code-based registration. Success hands control
 * to the view through onCodeSent or onLoginSuccess. Failures restore the view and show a toast,
 * with a generic string for transport errors and the server's state text for rejected requests.
 */
package duia.duiaapp.login.auth.presenter;

import com.evdanix.tool_core.base.basemvp.MvpBasePresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.auth.model.PasswordModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthVcodeView;

public class PasswordPresenter extends MvpBasePresenter<PasswordModel, AuthVcodeView> {
    public PasswordPresenter(AuthVcodeView view) {
        super(view);
    }

    @Override
    protected PasswordModel createModel() {
        return new PasswordModel();
    }

    /**
     * Verifies the entered code and sends nothing new.
     */
    public void verifyVcode() {
        final String vcode = getView().getVcode();
        // The phone number is the key the code is checked against.
        getModel().verifyVcode(getView().getPhoneNumber(), vcode, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String o) {
                // Passes the code that was sent with the request.
                getView().onCodeSent(vcode);
            }

            @Override
            public void onError(Throwable e) {
                // Only the failure paths call onNextEnabled, so the user can retry after an error.
                getView().onNextEnabled();
                ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().onNextEnabled();
                ToastUtils.showCenterToast(baseModel.getStateInfo());
            }
        });
    }

    public void submitRegistration(String phone, String vcode, String authToken,
        String nickname, String source, String deviceToken, String thirdURL, String thirdKeyType, boolean selectedNewsPush) {
        // Arguments go to registerAccount in order, so authToken fills its password parameter and
        // nickname fills its userName parameter.
        getModel().registerAccount(phone, vcode, authToken, nickname, source, deviceToken, thirdURL, thirdKeyType, selectedNewsPush, new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                getView().onLoginSuccess(userInfoEntity);
            }

            @Override
            public void onError(Throwable e) {
                // onLoadFinished is called on failures only, and success calls onLoginSuccess
                // alone.
                getView().onLoadFinished();
                ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().onLoadFinished();
                ToastUtils.showCenterToast(baseModel.getStateInfo());
            }
        });
    }
}
