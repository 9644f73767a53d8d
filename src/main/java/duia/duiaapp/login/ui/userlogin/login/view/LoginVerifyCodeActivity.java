/*
 * Verification-code login screen for a phone number passed in as identityverifyphone. The user
 * requests an SMS or voice code through a dialog, and typing six characters starts
 * ChangeDevicePresenter.changeLogin automatically. The resend countdown is written to
 * AppPreferences on every tick, so initView resumes it after re-creation, and showError restarts
 * it at 60 after a successful send. Leaving by back or by the title arrow first notifies any
 * waiting third party, and a Reserved event closes the screen.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tongji.api.TongjiHelper;
import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.model.misc.Reserved;
import duia.duiaapp.login.presenter2.ChangeDevicePresenter;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :验证码登录
 */
public class LoginVerifyCodeActivity extends MvpActivity<ChangeDevicePresenter> implements LoginMvpView, LoginInputView {

    private TextView showPhoneText;//显示电话号码
    private AutoCompleteLoginView vcodeInput;//验证码输入框
    private TextView nextButton;//登录
    private TextView obtainButton;//获取验证码
    private TitleView titleView;
    private LoginLoadingLayout loadingLayout;
    private String phoneNumber;// 电话号码
    private String thirdAuthorAction;
    private String thirdOtherPackage;
    /**
     * Single resend timer; every start goes through cancelCountDown, so two never run at once.
     */
    private CountDownTimer countDownTimer;

    /**
     * Runs only when a third-party action was passed in. It broadcasts stateType 400 to that
     * action, then launches an intent whose action is thirdOtherPackage in a new task, to return
     * the user there.
     */
    private void sendThirdAuthorCallback() {
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            Intent result = new Intent(thirdAuthorAction);
            result.putExtra("stateType", 400);
            sendBroadcast(result);
            //通知第三方后跳回其页面
            Intent intent = new Intent(thirdOtherPackage);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        }
    }


    /**
     * Without a network, hideLoading restores the button that the code watcher made unclickable,
     * so the user can retry.
     */
    private void startLogin() {
        if (!CommonUtils.hasNetwork()) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
            hideLoading();
            return;
        }
        loadingLayout.showLoading();
        getPresenter().changeLogin();
    }

    /**
     * Choice 1 asks for an SMS code and choice 2 for a voice code; showError's states 1 and 2 show
     * the matching toasts.
     */
    private void showSendCodeDialog() {
        LoginSendCodeDialog loginSendCodeDialog = LoginSendCodeDialog.getInstance();
        loginSendCodeDialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void msgSend() {
                getPresenter().sendCode(1);
            }

            @Override
            public void voiceSend() {
                getPresenter().sendCode(2);
            }
        });
        loginSendCodeDialog.show(getSupportFragmentManager(), null);
    }


    /**
     * Calls onFinish by hand because cancel does not run it. This resets the button and stores 0
     * as the remaining time.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * Order matters: cancelCountDown stores 0, so the new time must be saved after it. The time is
     * in seconds, so 60 gives a 60000 ms timer ticking each second, and 0 finishes at once with
     * the button enabled.
     */
    private void startCountDown(int time) {
        cancelCountDown();
        AppPreferences.saveLoginDownTime(time);
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                obtainButton.setTextColor(androidx.core.content.ContextCompat.getColor(ApplicationsHelper.getContext(), R.color.cl_999999));
                obtainButton.setText("重新获取 (" + millisUntilFinished / 1000 + ")");
                obtainButton.setClickable(false);
                // Stored on every tick so a re-created activity restarts from the remaining
                // seconds.
                AppPreferences.saveLoginDownTime((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                obtainButton.setText("重新获取");
                obtainButton.setTextColor(androidx.core.content.ContextCompat.getColor(ApplicationsHelper.getContext(), R.color.cl_47c88a));
                obtainButton.setClickable(true);
                AppPreferences.saveLoginDownTime(0);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void hideLoading() {
        // Also serves as startLogin's no-network path, which is why the button is null-checked.
        loadingLayout.showContent();
        if (nextButton != null) {
            nextButton.setClickable(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(Reserved bean) {
        // The guard avoids calling finish on an activity that is already finishing.
        if (!LoginVerifyCodeActivity.this.isFinishing()) {
            LoginVerifyCodeActivity.this.finish();
        }
    }

    @Override
    public void showUserInfo(UserInfoEntity user) {
        try {
            loadingLayout.showContent();
            CommonUtils.hideSoftKeyboard((Context) this);
            LoginManager.getInstance().login(this, user);
            UmengTJHelper.tjLoginSuccessUmg("验证码登录成功");
            TongjiHelper.reportLogin(user.getId(), "", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPhone() {
        return phoneNumber;
    }

    @Override
    public void findView(View view, Bundle bundle) {
        showPhoneText = FBIA(R.id.tv_verifyvcode_showp);
        vcodeInput = FBIA(R.id.act_verifyvcode_inputvcode);
        nextButton = FBIA(R.id.tv_verifyvcode_next);
        obtainButton = FBIA(R.id.tv_verifyvcode_vcodeobtain);
        titleView = FBIA(R.id.titleview);
        loadingLayout = FBIA(R.id.fl_verifyvcode_loading);
    }


    @Override
    public String getPassword() {
        // The typed code is what this LoginInputView method returns as the password.
        return vcodeInput.getText().toString().trim();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_verify_code;
    }


    @Override
    public void initDataAfterView() {
        thirdAuthorAction = getIntent().getStringExtra("thirdAuthorAction");
        thirdOtherPackage = getIntent().getStringExtra("thirdOtherPackage");
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        // Without this extra, phoneNumber stays null and initView skips the masked display.
        if (intent.getStringExtra("identityverifyphone") != null) {
            phoneNumber = intent.getStringExtra("identityverifyphone");
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(nextButton, this);
        BindingClickHelper.bindClick(obtainButton, this);
        BindingClickHelper.bindTextChanges(vcodeInput, new TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s) {
                // Exactly six characters triggers login. The button gets the enabled style but is
                // made unclickable, so a tap cannot start a second request until hideLoading
                // restores it.
                if (s.length() == 6) {
                    LoginUISettingHelper.setClick(nextButton);
                    nextButton.setClickable(false);
                    startLogin();
                } else {
                    LoginUISettingHelper.setNoClick(nextButton);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle bundle) {
        titleView.setBgColor(R.color.white)
                .setMiddleTv("", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        sendThirdAuthorCallback();
                        finish();
                    }
                });
        if (phoneNumber != null) {
            // Shows the first three and last three digits of an 11-digit number, so "12345678901"
            // yields "123" and "901". A number shorter than 11 characters throws here.
            showPhoneText.setText(String.format(getString(R.string.str_login_e_showphone), phoneNumber.substring(0, 3), phoneNumber.substring(8, 11)));
        }
        // Resumes any countdown saved before re-creation; a stored 0 ends at once.
        startCountDown(AppPreferences.getLoginDownTime());
    }

    @Override
    public void onBackPressed() {
        sendThirdAuthorCallback();
        finish();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_verifyvcode_next == id) {
            startLogin();
        } else if (R.id.tv_verifyvcode_vcodeobtain == id) {
            if (!CommonUtils.hasNetwork()) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            showSendCodeDialog();
        }
    }


    @Override
    protected void onDestroy() {
        CountDownTimerUtil.stopTimer();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Kept for a re-creation (rotation); leaving the page clears it, as the other code pages do.
            if (isFinishing()) AppPreferences.saveLoginDownTime(0);
        }
        super.onDestroy();
    }

    @Override
    public void clearInput() {
        // Only restores the content view; the typed code is left in place.
        loadingLayout.showContent();
    }

    @Override
    public void showError(int state) {
        loadingLayout.showContent();
        // States 1 and 2 are successful SMS and voice sends, and both restart the full 60 seconds.
        // Any other state reuses the stored time, so a stored 0 just re-enables the button.
        if (state == 1) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessToObtainVCode));
            AppPreferences.saveLoginDownTime(60);
        } else if (state == 2) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessVoiceCode));
            AppPreferences.saveLoginDownTime(60);
        }
        startCountDown(AppPreferences.getLoginDownTime());
    }

    @Override
    protected ChangeDevicePresenter createPresenter(com.evdanix.tool_core.base.view.BaseView component) {
        return new ChangeDevicePresenter(this);
    }
}
