/*
 * Second binding page. It shows the masked number from a BindItem event, runs the resend countdown
 * and verifies the six-digit code through BindVcodePresenter. Verification starts automatically at
 * six characters, whether typed or filled from an SMSContent event, and the next button can also
 * start it. On success the mobile is stored on the cached user. With the "isSetNick" extra the
 * flow continues to the nickname page through BindSpan; otherwise the user is logged in directly.
 * The resend dialog posts events that the phone page answers, and a new BindItem then restarts the
 * countdown here.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.base.contract.BaseView;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.bind.model.BindItem;
import duia.duiaapp.login.bind.model.BindSpan;
import duia.duiaapp.login.bind.presenter.BindVcodePresenter;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.retrieve.bean.PageInfo;
import duia.duiaapp.login.retrieve.bean.StepInfo;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindVcodeFragment extends MvpFragment<BindVcodePresenter> implements BindVcodeView {
    /**
     * Filled only from BindItem events, exposed through getPhoneNumber, and stored as the user's
     * mobile after verification.
     */
    private String phoneNumber;
    /**
     * Local resend countdown, replaced on every BindItem and stopped in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private AutoCompleteLoginView editCodeView;
    private LoginLoadingLayout loadingLayout;
    private TextView nextView;
    private TextView obtainButton;
    private TextView phoneHint;
    /**
     * Read from the "isSetNick" extra, false if absent. It decides whether verification leads to
     * the nickname page or straight to login.
     */
    private boolean setNick;
    private int userId;

    /**
     * Each choice only posts an event: SMS posts StepInfo(3) and voice posts PageInfo(2).
     * BindPhoneFragment answers these with sendCode(1) or sendCode(2).
     */
    private void showSendCodeDialog() {
        LoginSendCodeDialog instance = LoginSendCodeDialog.getInstance();
        instance.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void msgSend() {
                EventBusUtils.post(new StepInfo(3));
            }

            @Override
            public void voiceSend() {
                EventBusUtils.post(new PageInfo(2));
            }
        });
        instance.show(getFragmentManager(), null);
    }

    private void requestVerifyCode() {
        this.loadingLayout.showLoading();
        // Without network, the toast is shown and onRequestFinished hides loading and re-enables
        // next, because verifyCode is never called.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
            onRequestFinished();
        } else {
            getPresenter().verifyCode();
        }
    }

    private void stopTimer() {
        CountDownTimer countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            // cancel() does not call onFinish, so it is called here to reset the button to its
            // clickable state and save 0 as the remaining time.
            this.countDownTimer.onFinish();
        }
    }

    @Override
    public void onVcodeVerified(String vcode) {
        this.loadingLayout.showContent();
        // The verified number becomes the cached user's mobile before either path, so nickname
        // setup and login both see it.
        LoginUserInfoHelper.getInstance().getUserInfo().setMobile(this.phoneNumber);
        if (this.setNick) {
            // BindSpan(vcode, 1, 2) moves the activity from page 1 to page 2.
            EventBusUtils.post(new BindSpan(vcode, 1, 2));
        } else {
            LoginManager.getInstance().login(getActivity(), LoginUserInfoHelper.getInstance().getUserInfo());
        }
        // Re-enables next, which the six-character watcher disabled while verification ran.
        this.nextView.setClickable(true);
    }

    @Override
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public void findView(View view, Bundle bundle) {
        this.nextView = (TextView) FBIF(R.id.tv_bindvcode_next);
        this.editCodeView = (AutoCompleteLoginView) FBIF(R.id.act_bindvcode_inputvcode);
        this.obtainButton = (TextView) FBIF(R.id.tv_bindvcode_vcodeobtain);
        TextView countDownView = (TextView) FBIF(R.id.iv_bindvcode_title);
        this.phoneHint = (TextView) FBIF(R.id.tv_bindvcode_showp);
        this.loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_bindvcode_loading);
    }

    @Override
    public String getInputVcode() {
        return this.editCodeView.getText().toString().trim();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(SMSContent sMSContent) {
        // Filling the code from an SMS fires the text watcher, so a six-character code starts
        // verification without a tap; an empty code is ignored.
        if (this.editCodeView != null && !TextUtils.isEmpty(sMSContent.dynamicCode)) {
            this.editCodeView.setText(sMSContent.dynamicCode);
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindvcode;
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(BindItem bindItem) {
        String label;
        // A null label is ignored, and phoneNumber keeps its previous value.
        if (bindItem != null && (label = bindItem.label) != null) {
            // The masked hint takes characters 0–2 and 8–10, so the label needs at least 11
            // characters.
            this.phoneNumber = label;
            // Shows the number masked: first three and last three digits
            this.phoneHint.setText(String.format(getString(R.string.str_login_e_showphone), new Object[]{this.phoneNumber.substring(0, 3), this.phoneNumber.substring(8, 11)}));
            // The argument is read from AppPreferences before stopTimer in startCountDown saves 0.
            // A fresh send therefore starts at 60, and a reused request starts at its remaining
            // seconds, such as 42.
            startCountDown(AppPreferences.getLoginDownTime());
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public int getUserId() {
        return this.userId;
    }

    @Override
    public void initDataBeforeView() {
        this.userId = getActivity().getIntent().getIntExtra("userId", -1);
        this.setNick = getActivity().getIntent().getBooleanExtra("isSetNick", false);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(this.nextView, this);
        BindingClickHelper.bindClick(this.obtainButton, this);
        BindingClickHelper.bindTextChanges(this.editCodeView, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // At exactly six characters, next is styled as active but made unclickable while
                // verification runs, which blocks a second request. onRequestFinished or
                // onVcodeVerified makes it clickable again, and any other length greys it out.
                if (charSequence.length() == 6) {
                    LoginUISettingHelper.setClick(BindVcodeFragment.this.nextView);
                    BindVcodeFragment.this.nextView.setClickable(false);
                    BindVcodeFragment.this.requestVerifyCode();
                    return;
                }
                LoginUISettingHelper.setNoClick(BindVcodeFragment.this.nextView);
            }
        });
    }

    @Override
    public void initView(View view, Bundle bundle) {

    }

    @Override
    public void onRequestFinished() {
        this.loadingLayout.showContent();
        TextView textView = this.nextView;
        if (textView != null) {
            textView.setClickable(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_bindvcode_next) {
            requestVerifyCode();
        } else if (id == R.id.tv_bindvcode_vcodeobtain) {
            // Resend needs network; without it, only the toast is shown and no dialog opens.
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
            } else {
                showSendCodeDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping also runs onFinish, which saves 0 as the remaining time.
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hides a loading overlay that is still showing when this page becomes visible again.
        if (this.loadingLayout != null && this.loadingLayout.isLoading() && isVisibleToUser) {
            this.loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected BindVcodePresenter createPresenter(com.evdanix.tool_core.base.view.BaseView baseView) {
        return new BindVcodePresenter(this);
    }

    private void startCountDown(int seconds) {
        stopTimer();
        // The duration is seconds * 1000 ms with one tick per second, so 60 gives 60000 ms. With 0
        // seconds, CountDownTimer calls onFinish at once and leaves the button ready.
        this.countDownTimer = new CountDownTimer(seconds * 1000, 1000L) {
            @Override
            public void onFinish() {
                BindVcodeFragment.this.obtainButton.setText("重新获取");
                BindVcodeFragment.this.obtainButton.setTextColor(ContextCompat.getColor(ApplicationsHelper.getContext(), R.color.cl_47c88a));
                BindVcodeFragment.this.obtainButton.setClickable(true);
                // Saving 0 tells later reads that no countdown remains.
                AppPreferences.saveLoginDownTime(0);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                BindVcodeFragment.this.obtainButton.setTextColor(ContextCompat.getColor(ApplicationsHelper.getContext(), R.color.cl_999999));
                // millisUntilFinished / 1000 truncates, so 59999 ms remaining shows 59.
                BindVcodeFragment.this.obtainButton.setText("重新获取 (" + (millisUntilFinished / 1000) + ")");
                // The button stays unclickable on every tick until onFinish.
                BindVcodeFragment.this.obtainButton.setClickable(false);
            }
        };
        this.countDownTimer.start();
    }
}
