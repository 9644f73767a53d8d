/*
 * Verification-code step: shows the masked phone received in TabTitleInfo and counts down until a
 * resend is allowed. It submits the code through the presenter as soon as six characters are
 * entered. Codes can be typed, filled from an SMSContent event, or requested again through a
 * dialog whose choices post StepInfo(1) or PageInfo(4) for RetrievePhoneFragment to send. When
 * onCodeSent is called it posts PageTabInfo(code, 1, 2), which moves the pager to page 2 and hands
 * the code to the new-password step. The countdown length comes from AppPreferences, and the saved
 * remaining time is reset to 0 whenever the timer finishes or is stopped.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.base.contract.BaseView;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.retrieve.bean.PageInfo;
import duia.duiaapp.login.retrieve.bean.PageTabInfo;
import duia.duiaapp.login.retrieve.bean.StepInfo;
import duia.duiaapp.login.retrieve.bean.TabTitleInfo;
import duia.duiaapp.login.retrieve.presenter.RetrieveVcodePresenter;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证码页面
 */
public class RetrieveVcodeFragment extends MvpFragment<RetrieveVcodePresenter> implements RetrieveVcodeView {

    private TextView nextButton;
    private TextView titleText;
    private TextView showPhoneText;
    private String phone;
    private TextView obtainCodeText;
    private AutoCompleteLoginView codeInput;
    /**
     * Counts down the resend wait; startCountDown replaces it on each TabTitleInfo.
     */
    private CountDownTimer countDownTimer;
    private LoginLoadingLayout loadingLayout;

    private void showSendCodeDialog() {
        LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
        // Both choices post events instead of sending directly: RetrievePhoneFragment handles
        // StepInfo(1) as a text-message resend and PageInfo(4) as a voice code.
        dialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void msgSend() {
            	EventBusUtils.post(new StepInfo(1));
            }

            @Override
            public void voiceSend() {
            	EventBusUtils.post(new PageInfo(4));
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    private void submitCode() {
        if (!(CommonUtils
                .isNetworkAvailable())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getApplication()
                    .getString(R.string.toast_d_login_nonetwork));
            // Re-enables Next, which the six-character listener disabled, so the user can retry
            // once connected.
            nextButton.setClickable(true);
            return;
        }
        loadingLayout.showLoading();
        getPresenter().verifyVCode();
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            // onFinish is called by hand because cancel does not run it; this resets the label,
            // makes it clickable and saves a remaining time of 0. So destroying this fragment or
            // restarting the countdown clears the saved time.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

	@Override
	public void onCodeSent(String code) {

		// Position 1 is this page and 2 the target, so the activity's jump2SetPW moves from page 1
		// to page 2, while RetrieveSetPWFragment.getCode keeps the code.
		EventBusUtils.post(new PageTabInfo(code, 1, 2));
		nextButton.setClickable(true);
	}

	@Override
	public String getPhone() {
		return phone;
	}

	@Override
	public void findView(View view, Bundle savedInstanceState) {
		nextButton = FBIF(R.id.tv_bindvcode_next);
		titleText = FBIF(R.id.iv_bindvcode_title);
		showPhoneText = FBIF(R.id.tv_bindvcode_showp);
		obtainCodeText = FBIF(R.id.tv_bindvcode_vcodeobtain);
		codeInput = FBIF(R.id.act_bindvcode_inputvcode);
		loadingLayout = FBIF(R.id.fl_bindvcode_loading);
	}

	@Override
	public String getCodeInput() {
		return codeInput.getText().toString().trim();
	}

	@Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
	public void getCodeByReceiver(SMSContent sms){
		if (codeInput != null) {
			// Setting the text fires the text-change listener, so a six-character SMS code is
			// submitted without a tap.
			if (!TextUtils.isEmpty(sms.dynamicCode)) {
				codeInput.setText(sms.dynamicCode);
			}
		}
	}


	@Override
	public int getCreateViewLayoutId() {
		return R.layout.fragment_login_bindvcode;
	}

	@Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
	public void getInputPhone(TabTitleInfo pNumber){
		if (pNumber != null){
			if (CommonUtils.isValidString(pNumber.getTitle())) {
				phone = pNumber.getTitle();
				// Requires at least 11 characters: "13800138000" shows "138" and "000", characters
				// 0–2 and 8–10, through the str_login_e_showphone format.
				showPhoneText.setText(String.format(getString(R.string.str_login_e_showphone), pNumber.getTitle().substring(0, 3), pNumber.getTitle().substring(8, 11)));
				// The argument is read before startCountDown calls stopTimer, which saves 0, so
				// the saved remaining time (60 after a fresh send, less when reused) is what the
				// new timer uses.
				startCountDown(AppPreferences.getLoginDownTime());
			}
		}
	}

	@Override
	public void initDataBeforeView() {

	}

	@Override
	public void initDataAfterView() {

	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		titleText.setText(getText(R.string.str_login_e_findpw));
		if(getActivity().getIntent() != null) {
			String retrieveType = getActivity().getIntent().getStringExtra("retrieveType");
			if (!TextUtils.isEmpty(retrieveType) && retrieveType.equals("changePW")){
				titleText.setText(getText(R.string.str_login_e_changepw));
			}
		}
	}

	@Override
	public void initListener() {
		BindingClickHelper.bindClick(obtainCodeText, this);
		BindingClickHelper.bindClick(nextButton, this);
		BindingClickHelper.bindTextChanges(codeInput, new TextChangeListener() {
			@Override
			public void onTextChanged(CharSequence s) {
				// At 6 characters the code is submitted at once and Next stays disabled.
				// onVerifyFailed or a missing network re-enables it for a manual retry.
				if (s.length() == 6) {
					nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_ffffff));
					nextButton.setBackgroundResource(R.drawable.shape_login_corner_point);
					nextButton.setClickable(false);
					submitCode();

				} else {
					nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
					nextButton.setBackgroundResource(R.drawable.shape_login_corner);
					nextButton.setClickable(false);
				}
			}
		});
	}

	@Override
	public void onVerifyFailed() {
		// Clears loading and restores Next so the user can tap it to resubmit the same code.
		loadingLayout.showContent();
		if (nextButton != null) {
			nextButton.setClickable(true);
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.tv_bindvcode_next) {
			submitCode();
		} else if (i == R.id.tv_bindvcode_vcodeobtain) {
			if (!(CommonUtils.isNetworkAvailable())) {
				ToastUtils.showCenterToast(ApplicationsHelper.getApplication()
						.getString(R.string.toast_d_login_nonetwork));
				return;
			}
			showSendCodeDialog();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTimer();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (loadingLayout != null && loadingLayout.isLoading()){
			loadingLayout.showContent();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void startCountDown(final int downTime) {
		stopTimer();
		// The total is downTime seconds with one tick per second, and each tick shows the whole
		// seconds left, e.g. 45500 ms gives "(45)". A downTime of 0 finishes at once and enables
		// the resend link.
		countDownTimer = new CountDownTimer(downTime*1000, 1000) {
			@Override
			public void onFinish() {
				obtainCodeText.setText("重新获取");
				obtainCodeText.setTextColor(ContextCompat.getColor(ApplicationsHelper.getApplication(), R.color.cl_47c88a));
				obtainCodeText.setClickable(true);
				// Resets the saved remaining time, so a later getInputPhone that reads it starts
				// the countdown at 0.
				AppPreferences.saveLoginDownTime(0);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				obtainCodeText.setTextColor(ContextCompat.getColor(ApplicationsHelper.getApplication(), R.color.cl_999999));
				obtainCodeText.setText("重新获取" + " (" + (millisUntilFinished / 1000) + ")");
				obtainCodeText.setClickable(false);
			}
		};
		countDownTimer.start();
	}

	@Override
	protected RetrieveVcodePresenter createPresenter(com.evdanix.tool_core.base.view.BaseView v) {
		return new RetrieveVcodePresenter(this);
	}
}
