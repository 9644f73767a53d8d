/*
 * Shows an account-cancellation identity check. The user gets an SMS or voice code for the phone
 * passed in the intent, types it, and the code is checked before moving on to
 * FaceCheckResultActivity. initDataBeforeView reads the extras, and initView then uses them to
 * pick a startup branch and start the resend countdown. Typing six characters, or tapping the next
 * button, hands the trimmed code to LogoutVerifyCodePresenter, which calls back showLogoutInfo on
 * success or hideLoading on failure. The resend label is driven by a single CountDownTimer whose
 * starting seconds are kept in AppPreferences.
 */
package duia.duiaapp.login.ui.logout;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.base.view.MvpView;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.logout.callback.LogoutVerifyCodeCallback;
import duia.duiaapp.login.ui.logout.e.LogoutView;
import duia.duiaapp.login.ui.logout.presenter.LogoutVerifyCodePresenter;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

/**
 * 账户注销--身份验证页面
 */
public class LogoutVerifyCodeActivity extends MvpActivity<LogoutVerifyCodePresenter>implements LogoutVerifyCodeCallback, LogoutView {

    private TextView showPhoneText;//手机号码
    private AutoCompleteLoginView inputVcodeView;//输入验证码
    private TextView nextButton;//注销
    private TextView obtainVcodeText;//获取验证码
    private TitleView titleView;
    private LoginLoadingLayout loadingLayout;
    private TextView titleText;

    private String phone;//手机号码
    /**
     * Taken from the "userId" extra, or -1 when it is absent; it is passed back to LogoutActivity
     * and forward to FaceCheckResultActivity.
     */
    long userId;
    /**
     * initView starts a countdown only when this is "sendCodeSuccess" or "sendCodeError".
     */
    private String sendCodeType;//发短信的类型
    /**
     * At most one timer runs, because startCountDown cancels the previous one before creating a
     * new one.
     */
    private CountDownTimer countDownTimer;//倒计时器

    /**
     * The passed view is ignored; the presenter is bound to this activity, which serves as its
     * LogoutView.
     */
    @Override
    protected LogoutVerifyCodePresenter createPresenter(com.evdanix.tool_core.base.view.BaseView view) {
        return new LogoutVerifyCodePresenter(this);
    }

    /**
     * Checks the trimmed code and the network before showing the spinner, so a failed check never
     * leaves the loading layout up. The presenter's sendCode verifies the code, and its result
     * comes back through showLogoutInfo or hideLoading. The button is made clickable again only on
     * the offline path, undoing the lock set by the six-character auto-submit.
     */
    private void submitVerifyCode() {
        if (TextUtils.isEmpty(getCode())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.toast_d_login_noCode));
            return;
        }

        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.toast_d_login_nonetwork));
            nextButton.setClickable(true);
            return;
        }
        loadingLayout.showLoading();

        getPresenter().sendCode();
    }

    /**
     * Lets the user choose the channel: 1 asks for an SMS code and 2 for a voice code. On success
     * the presenter passes the same number to showCountdown.
     */
    private void showSendCodeDialog() {
        LoginSendCodeDialog mLoginSendCodeDialog = LoginSendCodeDialog.getInstance();
        mLoginSendCodeDialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void msgSend() {
                getPresenter().sendVerifyCode(1);// 短信验证码
            }

            @Override
            public void voiceSend() {
                getPresenter().sendVerifyCode(2);//语音验证码
            }
        });
        mLoginSendCodeDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * CountDownTimer.cancel does not run onFinish, so onFinish is called by hand to reset the
     * label, make it clickable and save 0 as the remaining time.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * count is in seconds and the timer ticks every second; the label shows whole seconds left by
     * integer division, so 59,400 ms reads as 59. A count of 0 ends at once and leaves the label
     * clickable. If a timer already exists, cancelling it through cancelCountDown saves 0 before
     * this one starts.
     */
    private void startCountDown(int count) {
        cancelCountDown();
        countDownTimer = new CountDownTimer(count * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                obtainVcodeText.setTextColor(ContextCompat.getColor(ApplicationsHelper.getApplication(), R.color.cl_999999));
                obtainVcodeText.setText("重新获取(" + millisUntilFinished / 1000L + ")");
                obtainVcodeText.setClickable(false);
            }

            @Override
            public void onFinish() {
                obtainVcodeText.setText("重新获取");
                obtainVcodeText.setTextColor(ContextCompat.getColor(ApplicationsHelper.getApplication(), R.color.cl_47c88a));
                obtainVcodeText.setClickable(true);
                AppPreferences.saveLoginDownTime(0);
            }
        };
        countDownTimer.start();
    }

    /**
     * This switches back to the content view, the same as hideLoading, which the presenter calls
     * on errors to clear the spinner set by submitVerifyCode.
     */
    @Override
    public void showLoading() {
        loadingLayout.showContent();
    }

    @Override
    public void initDataAfterView() {

    }

    /**
     * Missing string extras leave phone and sendCodeType null, which makes initView skip both
     * countdown branches.
     */
    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (intent.getStringExtra("myphone") != null) {
            phone = intent.getStringExtra("myphone");
        }
        if (intent.getStringExtra("sendCodeType") != null) {
            sendCodeType = intent.getStringExtra("sendCodeType");
        }
        userId = intent.getLongExtra("userId", -1L);
    }


    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        showPhoneText = (TextView) FBIA(R.id.tv_verifyvcode_showp);
        inputVcodeView = (AutoCompleteLoginView) FBIA(R.id.act_verifyvcode_inputvcode);
        nextButton = (TextView) FBIA(R.id.tv_verifyvcode_next);
        obtainVcodeText = (TextView) FBIA(R.id.tv_verifyvcode_vcodeobtain);
        titleView = (TitleView) FBIA(R.id.titleview);
        loadingLayout = (LoginLoadingLayout) FBIA(R.id.fl_verifyvcode_loading);
        titleText = (TextView) FBIA(R.id.iv_verifyvcode_title);
        titleText.setVisibility(View.GONE);
    }

    @Override
    public String getCode() {
        return inputVcodeView.getText().toString().trim();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_verify_code;
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(nextButton, this);
        BindingClickHelper.bindClick(obtainVcodeText, this);
        // The untrimmed length triggers submission at exactly six characters. The button is styled
        // active but made unclickable, so a tap cannot submit the same code again while the
        // request runs.
        BindingClickHelper.bindTextChanges(inputVcodeView, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                if (charSequence.length() == 6) {
                    LoginUISettingHelper.setClick(nextButton);
                    nextButton.setClickable(false);
                    // 提交验证码
                    submitVerifyCode();
                } else {
                    LoginUISettingHelper.setNoClick(nextButton);
                }
            }
        });
    }

    @Override
    public void initView(View savedInstanceState, Bundle viewContent) {
        titleView.setBgColor(R.color.white).setMiddleTv("账号注销", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {

            // The title's back arrow returns to LogoutActivity with the same userId and phone,
            // unlike the system back button, which only finishes.
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LogoutVerifyCodeActivity.this, LogoutActivity.class).putExtra("userId", userId).putExtra("myphone", phone));
                finish();
            }
        });

        // The number is masked by keeping characters 0-2 and 8-10, so it needs at least 11
        // characters; for 13800001234 that passes 138 and 234 to the format string. The success
        // branch toasts, saves 60 and counts a full minute, while the error branch calls
        // showCountdown(0), which neither toasts nor saves.
        if (phone != null && !TextUtils.isEmpty(sendCodeType) && sendCodeType.equals("sendCodeSuccess")) {
            showCountdown(1);
            showPhoneText.setText("短信" + String.format(getString(R.string.str_login_e_showphone), phone.substring(0, 3), phone.substring(8, 11)) + "\n  " + "请输入验证码以验证您的身份 ");
        } else if (phone != null && !TextUtils.isEmpty(sendCodeType) && sendCodeType.equals("sendCodeError")) {
            showCountdown(0);
            showPhoneText.setText("短信" + String.format(getString(R.string.str_login_e_showphone), phone.substring(0, 3), phone.substring(8, 11)) + "\n  " + "请输入验证码以验证您的身份 ");
            // The argument (the saved countdown) is read before cancelCountDown saves 0, so this
            // resumes from the saved value.
            startCountDown(AppPreferences.getLoginDownTime());
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The resend button checks the network before opening the channel dialog; the next button
     * leaves that check to submitVerifyCode.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_verifyvcode_next) {// 提交验证码
            submitVerifyCode();
        } else if (id == R.id.tv_verifyvcode_vcodeobtain) {// 重新获取
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            showSendCodeDialog();
        }
    }

    /**
     * Uses cancel alone rather than cancelCountDown, so the saved remaining time is not reset to 0
     * when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        CountDownTimerUtil.stopTimer();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        loadingLayout.showContent();
    }

    /**
     * Called by the presenter after the code is accepted. It forwards the verified phone and code,
     * with type -8 and userId, to FaceCheckResultActivity; cancelCountDown then saves 0 so a later
     * visit does not resume this countdown.
     */
    @Override
    public void showLogoutInfo(String deletedState, String phone, String vcode) {
        loadingLayout.showContent();
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", -8);
        mBundle.putString("myphone", phone);
        mBundle.putString("vcode", vcode);
        mBundle.putLong("userId", userId);
        Intent intent = new Intent(LogoutVerifyCodeActivity.this, FaceCheckResultActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
        cancelCountDown();
        finish();
    }

    /**
     * Type 1 (SMS) and type 2 (voice) show a toast and save 60 before starting. Any other type,
     * such as the 0 from initView, starts from whatever time is already saved.
     */
    @Override
    public void showCountdown(int type) {
        loadingLayout.showContent();
        if (type == 1) {
            ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.toast_d_sucessToObtainVCode));
            AppPreferences.saveLoginDownTime(60);
        } else if (type == 2) {
            ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.toast_d_sucessVoiceCode));
            AppPreferences.saveLoginDownTime(60);
        }
        startCountDown(AppPreferences.getLoginDownTime());
    }

}
