/*
 * Presenter for the phone-binding step. It checks the nickname typed in an AuthPhoneBindView, asks
 * PhoneAuthModel to send a code to the view's phone number, and asks the WeChat bind service
 * whether a phone is already bound. Inputs are read from the view at call time, and local checks
 * run before any request. In the nickname and code flows each failure shows a toast and, except
 * for the phone-format check, calls onError. Results come back through onRequestDone, onPhoneBound
 * and onPhoneBindChecked.
 */
package duia.duiaapp.login.auth.presenter;

import android.text.TextUtils;

import com.evdanix.tool_core.base.basemvp.MvpBasePresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.WeChatBindService;
import duia.duiaapp.login.core.model.CheckPhoneBindEntity;
import duia.duiaapp.login.auth.model.PhoneAuthModel;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneBindView;

import java.util.List;

public class PhoneAuthPresenter extends MvpBasePresenter<PhoneAuthModel, AuthPhoneBindView> {
    public PhoneAuthPresenter(AuthPhoneBindView view) {
        super(view);
    }

    @Override
    protected PhoneAuthModel createModel() {
        return new PhoneAuthModel();
    }

    /**
     * Validates the nickname from getInputNick() locally, then asks the server about it.
     */
    public void checkNickname(int loginType) {
        // Login type 4 ends the call with no validation, toast or request.
        if (loginType == 4) {
            return;
        }
        // Checks run in order and stop at the first failure: length over 10 UTF-16 chars or empty,
        // then containsSpecialChars, then the pattern. For example, an 11-character nickname fails
        // the first check and never reaches the server.
        if (getView().getInputNick().length() > 10 || TextUtils.isEmpty(getView().getInputNick())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_nickerron));
            getView().onError();
            return;
        }
        if (CommonUtils.containsSpecialChars(getView().getInputNick())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            getView().onError();
            return;
        }
        // The pattern allows only CJK ideographs from U+4E00 to U+9FA5, ASCII letters and digits,
        // space and ! _ @ # ¥ * & ? ~. So 'Tom_1' passes, while 'Tom.1' fails because the dot is
        // not listed.
        if (!getView().getInputNick().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#¥*&?~ ]+$")) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            getView().onError();
            return;
        }
        getModel().loadNicknames(getView().getInputNick(), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                // The returned list is not used, and reaching onSuccess is what marks the nickname
                // as accepted.
                getView().onRequestDone();
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().onError();
                ToastUtils.showToastAsync(baseModel.getStateInfo());
                // A rejected nickname also passes the server's resInfo, as a string, to the view
                // as suggestions.
                getView().showNickSuggestions(baseModel.getResInfo().toString());
            }
        });
    }

    public void sendVerifyCode(int code) {
        // An invalid phone only shows a toast and returns, without calling onError.
        if (!CommonUtils.isPhoneNumber(getView().getPhoneNumber())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_errophone));
            return;
        }
        // The model adds a fixed typeCode of 1 to this request.
        getModel().sendVerifyCode(getView().getPhoneNumber(), code, new MVPModelCallbacks<ObtainVcodeBean>() {
            @Override
            public void onSuccess(ObtainVcodeBean obtainVcodeBean) {
                // The nickname and phone are read from the view again here, so edits made while the
                // request was pending are what get passed on.
                getView().onPhoneBound(getView().getInputNick(), getView().getPhoneNumber(), code);
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel baseModel) {
                // State -5 gets a fixed message instead of the server text, any other state shows
                // getStateInfo, and onError follows either way.
                if (baseModel.getState() == -5) {
                    ToastUtils.showCenterToast("手机号已注册,请用手机号登录后绑定");
                } else {
                    ToastUtils.showCenterToast(baseModel.getStateInfo());
                }
                getView().onError();
            }
        });
    }
    public void sendVerifyCodeWithType(int code,int typeCode) {
        if (!CommonUtils.isPhoneNumber(getView().getPhoneNumber())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_errophone));
            return;
        }
        // Same flow as sendVerifyCode, but the caller's typeCode is sent instead of 1.
        getModel().sendVerifyCodeWithType(getView().getPhoneNumber(), code,typeCode, new MVPModelCallbacks<ObtainVcodeBean>() {
            @Override
            public void onSuccess(ObtainVcodeBean obtainVcodeBean) {
                getView().onPhoneBound(getView().getInputNick(), getView().getPhoneNumber(), code);
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (baseModel.getState() == -5) {
                    ToastUtils.showCenterToast("手机号已注册,请用手机号登录后绑定");
                } else {
                    ToastUtils.showCenterToast(baseModel.getStateInfo());
                }
                getView().onError();
            }
        });
    }

    public void checkPhoneBound(String phoneNumber, String wx_unionid) {
        // This call goes straight to WeChatBindService rather than through the model. Only a
        // successful reply reaches the view, and errors and exceptions fall to BaseObserver's own
        // handling.
        ServiceGenerator.getService(WeChatBindService.class)
                .checkPhoneBind(phoneNumber, wx_unionid)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<CheckPhoneBindEntity>() {
                    @Override
                    protected void onSuccess(CheckPhoneBindEntity entity) {
                        getView().onPhoneBindChecked(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }
                });
    }
}
