/*
 * Runs an SMS-code login screen. The user types a phone number and a code; tapping the fetch
 * button asks LoginMsgPresenter to send a code, and tapping login with the agreement ticked asks
 * it to verify or log in. The presenter answers through showBindProgress, showBindError,
 * showBindResult, showUserInfo and onBindFailed, which dismiss the loading layout and move the
 * flow on. phoneValid and codeValid, set by the two text listeners, gate the login button, while
 * codeType, stored only after a successful send, picks the presenter call. A 60-second
 * CountDownTimer locks the fetch button after each send, and EventBus subscribers sync the
 * agreement box and fill in codes taken from SMS.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tongji.api.TongjiHelper;
import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.base.view.BaseView;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.model.misc.Credentials;
import duia.duiaapp.login.model.misc.LoginFlags;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.presenter2.LoginMsgPresenter;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证码登录页面
 */
public class LoginMsgFragment extends MvpFragment<LoginMsgPresenter> implements LoginBindView {


    private ClearEditText phoneInput;/*输入手机号*/
    private AutoCompleteLoginView codeInput;/*输入验证码*/
    private TextView registerText;/*手机注册*/
    private TextView forgetPwText;/*忘记密码*/
    private TextView loginButton;/*登录*/
    private TextView getCodeButton;/*获取验证码*/
    private CountDownTimer countDownTimer;/*验证码倒计时*/
    private LoginLoadingLayout loadingLayout;/*进度条*/
    private ImageView guideImage;/*协议引导*/
    private CheckBox agreementBox;/*同意协议*/
    private TextView userAffairText;/*用户协议*/
    private TextView privacyText;/*隐私协议*/
    /**
     * True only while the phone field holds exactly 11 characters; the code listener reads it, so
     * login is enabled only when both fields are complete.
     */
    private boolean phoneValid;
    /**
     * True only while the code field holds exactly 6 characters; the phone listener reads it
     * before enabling login.
     */
    private boolean codeValid;
    /**
     * Stays 0 until showBindProgress stores a codeTag of 1 or 6; submitLogin calls verifyCode for
     * 1 and login for 6, and for any other value shows a toast asking the user to send a code
     * first.
     */
    private int codeType = 0;

    @Override
    protected LoginMsgPresenter createPresenter(BaseView baseView) {
        // Builds the presenter with this fragment as its LoginBindView, so every result comes back
        // through the callbacks below.
        return new LoginMsgPresenter(this);
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_vcodelogin;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // The listeners and most callbacks use these fields without null checks; only initView,
        // onBindFailed and getCodeByReceiver test for null.
        registerText = FBIF(R.id.tv_msglogin_phoneregister);
        forgetPwText = FBIF(R.id.tv_msglogin_forgetpw);
        loginButton = FBIF(R.id.tv_vcodelogin_login);
        phoneInput = FBIF(R.id.act_vcodelogin_inputphone);
        getCodeButton = FBIF(R.id.tv_vcodelogin_vcodeobtain);
        codeInput = FBIF(R.id.act_vcodelogin_inputvcode);
        loadingLayout = FBIF(R.id.fl_code_loading);
        guideImage = FBIF(R.id.iv_xyguide);
        agreementBox = FBIF(R.id.cb_login_agreement);
        userAffairText = FBIF(R.id.user_affair);
        privacyText = FBIF(R.id.user_Privacy);

    }

    /**
     * Used by both text listeners and the code callback to show the button as active; the look is
     * left to LoginUISettingHelper.
     */
    public void enableLoginButton() {
        LoginUISettingHelper.setClick(loginButton);


    }

    public void disableLoginButton() {
        LoginUISettingHelper.setNoClick(loginButton);

    }

    @Override
    public void initListener() {
        // Each bound view routes to onClick, which branches on the view id.
        BindingClickHelper.bindClick(registerText, this);
        BindingClickHelper.bindClick(forgetPwText, this);
        BindingClickHelper.bindClick(getCodeButton, this);
        BindingClickHelper.bindClick(loginButton, this);
        BindingClickHelper.bindClick(guideImage, this);
        BindingClickHelper.bindClick(userAffairText, this);
        BindingClickHelper.bindClick(privacyText, this);

        // Ticking the box also hides the guide image; both states are broadcast as LoginFlags so
        // other screens follow. receiveXYEvent in this class takes the same event type, and
        // setChecked with an unchanged state does not call this listener again, because
        // CompoundButton only notifies on a real change.
        agreementBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    guideImage.setVisibility(View.GONE);
                    EventBusUtils.post(new LoginFlags(true));
                } else {
                    EventBusUtils.post(new LoginFlags(false));

                }
            }
        });
        BindingClickHelper.bindTextChanges(phoneInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Counts characters, not digits: a 10-character entry keeps the fetch button grey
                // and unclickable and disables login. At 11 characters the fetch button turns
                // green and login is enabled only if the code is already complete.
                if (charSequence.length() == 11) {
                    phoneValid = true;
                    getCodeButton.setClickable(true);
                    getCodeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_47c88a));
                    if (codeValid) {
                        enableLoginButton();
                    } else {
                        disableLoginButton();
                    }
                } else {
                    phoneValid = false;
                    getCodeButton.setClickable(false);
                    getCodeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                    disableLoginButton();
                }
            }
        });
        BindingClickHelper.bindTextChanges(codeInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // At 6 characters login is enabled only if the phone is also valid; any other
                // length disables it.
                if (charSequence.length() == 6) {
                    codeValid = true;
                    if (phoneValid) {
                        enableLoginButton();
                        loginButton.setClickable(true);
                    } else {
                        disableLoginButton();
                    }
                } else {
                    codeValid = false;
                    disableLoginButton();
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Prefills only when a non-empty account is saved; otherwise the phone field keeps its
        // layout contents.
        if (AppPreferences.getLoginPwAccount() != null && !TextUtils.isEmpty(AppPreferences.getLoginPwAccount())) {
            // Fills the saved password-login account in only if it has no "@" (an e-mail never goes
            // into the phone field), and moves the cursor to its end.
            if (phoneInput != null && !AppPreferences.getLoginPwAccount().contains("@")) {
                phoneInput.setText(AppPreferences.getLoginPwAccount());
                phoneInput.setSelection(AppPreferences.getLoginPwAccount().length());
            }
        }
    }

    @Override
    public void onBindFailed() {
        // Undoes the busy state after a failed request: the login button becomes clickable again
        // and the loading layout returns to content, so the user can retry.
        if (loginButton != null) {
            loginButton.setClickable(true);
        }
        if (loadingLayout != null) {
            loadingLayout.showContent();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without the agreement ticked, a tap only shows the guide image and sends nothing.
        if (id == R.id.tv_vcodelogin_login) {/*登录*/
            if (!agreementBox.isChecked()) {
                guideImage.setVisibility(View.VISIBLE);
            } else {
                submitLogin();
            }
            /*获取短信验证码*/
        } else if (id == R.id.tv_vcodelogin_vcodeobtain) {
            // Checks the network before sendCode, so no dialog or request appears while offline.
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            sendCode();
            /*手机号注册*/
        } else if (R.id.tv_msglogin_phoneregister == id) {
            // Opens registration with registerType "commonRegister"; showBindResult adds more
            // extras for the same screen.
            Intent intent = new Intent(new Intent(getActivity(), RegisterActivity.class));
            intent.putExtra("registerType", "commonRegister");
            startActivity(intent);
            /*忘记密码*/
        } else if (R.id.tv_msglogin_forgetpw == id) {
            Intent intent = new Intent(getActivity(), RetrievePhoneActivity.class);
            startActivity(intent);

        } else if (R.id.iv_xyguide == id) {
            guideImage.setVisibility(View.GONE);

        } else if (R.id.user_affair == id) {
            // For an api_env other than the three names matched (case-insensitive), the url extra
            // is the empty string from this assignment.
            String loadUrl = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                loadUrl = "https://list.rd.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                loadUrl = "https://list.test.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                loadUrl = "https://list.example/userAgreement";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", loadUrl);
            startActivity(intent);
        } else if (R.id.user_Privacy == id) {
            // Picks the privacy page by the same api_env rule as the user agreement above.
            String loadUrl = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                loadUrl = "https://list.rd.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                loadUrl = "https://list.test.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                loadUrl = "https://list.example/policy";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", loadUrl);
            startActivity(intent);
        }
    }

    /*提交登录请求*/
    private void submitLogin() {
        /*检查网络是否可用*/
        if (!CommonUtils.isNetworkAvailable()) {
            // Repeated here because submitLogin is reached from the login tap, not the fetch tap.
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
            return;
        }
        // Shows loading before either presenter call; the matching callback or onBindFailed must
        // later call showContent to dismiss it.
        if (codeType == 1) {
            /*验证验证码的有效性**/
            loadingLayout.showLoading();
            getPresenter().verifyCode();
        } else if (codeType == 6) {
            loadingLayout.showLoading();
            getPresenter().login();

        } else {
            ToastUtils.showCenterToast("请先发送验证码");
        }


    }

    /*发送短信验证码*/
    private void sendCode() {


        // When the flag is true, a dialog lets the user choose a text send, sendCode(1, 6), or a
        // voice send, sendCode(2, 6); otherwise a text send goes straight out. This class only
        // ever sets the flag to true, in showBindProgress, after a successful send.
        if (AppPreferences.isFirstSendCode()) {
            LoginSendCodeDialog instance = LoginSendCodeDialog.getInstance();
            instance.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
                @Override
                public void msgSend() {
                    getPresenter().sendCode(1, 6);
                }

                @Override
                public void voiceSend() {
                    getPresenter().sendCode(2, 6);

                }
            });
            // Shown with a null tag, so the dialog cannot be found by tag later.
            instance.show(getFragmentManager(), null);
        } else {
            getPresenter().sendCode(1, 6);
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its ticks no longer touch getCodeButton after the fragment is
        // gone.
        stopTimer();
    }

    /*停止计时器*/
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Runs onFinish by hand after cancel, because cancel alone never calls it; this resets
            // the button and stores a down time of 0 (showBindProgress saves 60 after restarting
            // the countdown, so a new send keeps its 60).
            countDownTimer.onFinish();
        }
    }

    /*接收短信验证码*/
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent smsContent) {

        // Ignores events with an empty code, so an unrelated SMS never clears what the user typed.
        if (codeInput != null && !TextUtils.isEmpty(smsContent.dynamicCode)) {
            codeInput.setText(smsContent.dynamicCode);

        }

    }

    @Override
    public void showBindError(int bindTag, int code) {
        loadingLayout.showContent();
        // Only code -6 triggers a follow-up: it resends with the same bindTag and a second
        // argument of 1, and any other code just hides the loading layout.
        if (code == -6) {
            if (bindTag == 1) {
                getPresenter().sendCode(1, 1);
            } else if (bindTag == 2) {
                getPresenter().sendCode(2, 1);
            }
        }

    }


    @Override
    public void showUserInfo(UserInfoEntity entity) {
        try {
            getCodeButton.setClickable(true);
            // Any exception from here on is printed and skips the remaining steps, including
            // showContent, so the loading layout stays up.
            LoginManager.getInstance().login(getActivity(), entity);
            UmengTJHelper.tjLoginSuccessUmg("验证码登录成功");
            TongjiHelper.reportLogin(entity.getId(), "", "");//登录成功
            loadingLayout.showContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showBindProgress(int bindTag, int codeTag) {
        loadingLayout.showContent();
        // bindTag 1 and 2 pick different toast strings; any other value shows no toast but still
        // starts the countdown.
        if (bindTag == 1) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (bindTag == 2) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        // A codeTag other than 1 or 6 leaves codeType unchanged, so an earlier successful send
        // still decides what submitLogin does.
        if (codeTag == 1) {
            codeType = codeTag;
        } else if (codeTag == 6) {
            codeType = codeTag;
        }
        //倒计时
        CountDownTimerUtil.Start(60);
        // Saves the trimmed phone before the countdown restarts; the saved down time must follow
        // startCountDown, whose stopTimer writes 0.
        AppPreferences.saveLoginPhone(getPhone());
        startCountDown(60);
        AppPreferences.saveLoginDownTime(60);
        AppPreferences.setFirstSendCode(true);
    }

    @Override
    public void showBindResult(String phone, String verifyCode) {
        // Sends the user on to registration with the phone and code as extras, and also posts them
        // as a Credentials event.
        getCodeButton.setClickable(true);
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        intent.putExtra("registerType", "commonRegister");
        intent.putExtra("task", 11);
        intent.putExtra("jump", 2);
        intent.putExtra("phone", phone);
        intent.putExtra("code", verifyCode);
        startActivity(intent);
        EventBusUtils.post(new Credentials(phone, verifyCode));
        loadingLayout.showContent();
        // Clearing the code makes its length 0, which resets codeValid and disables login.
        codeInput.setText("");

    }


    @Override
    public String getPhone() {
        // Trimmed, so surrounding spaces are not sent to the presenter or saved by
        // showBindProgress.
        return phoneInput.getText().toString().trim();

    }

    @Override
    public String getVerifyCode() {
        return codeInput.getText().toString().trim();
    }

    /**
     * 开始倒计时
     *
     * @param second
     */
    private void startCountDown(int second) {
        /*停止计时**/
        stopTimer();
        // For 60 seconds this is a 60000 ms timer ticking every 1000 ms; millisUntilFinished / 1000
        // truncates, so 59999 ms shows as "重新获取 (59)".
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick greys the button and makes it unclickable again, overriding the phone
                // listener, which can re-enable it when the phone is edited mid-countdown.
                getCodeButton.setTextColor(ContextCompat.getColor(ApplicationsHelper.getContext(), R.color.cl_999999));
                getCodeButton.setText("重新获取" + " (" + millisUntilFinished / 1000 + ")");
                getCodeButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                // Restores the green, clickable button whether the timer runs out or stopTimer
                // calls this by hand.
                getCodeButton.setText("重新获取");
                getCodeButton.setTextColor(ContextCompat.getColor(ApplicationsHelper.getContext(), R.color.cl_47c88a));
                getCodeButton.setClickable(true);
                AppPreferences.saveLoginDownTime(0);
            }
        };
        countDownTimer.start();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveXYEvent(LoginFlags loginFlgas) {
        // first set checks the box and hides the guide. Otherwise the box is unchecked and the
        // guide is shown only when second is also set.
        if (loginFlgas.first) {
            agreementBox.setChecked(true);
            guideImage.setVisibility(View.GONE);
        } else {
            if (loginFlgas.second) {
                guideImage.setVisibility(View.VISIBLE);
            }
            agreementBox.setChecked(false);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Any change of the visibility hint, shown or hidden, dismisses a running loading layout
        // before the base class handles it.
        if (loadingLayout != null && loadingLayout.isLoading()) {
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


}
