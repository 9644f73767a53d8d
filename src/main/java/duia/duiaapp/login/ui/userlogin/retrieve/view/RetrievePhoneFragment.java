/*
 * Phone-number step of password retrieval: the request button turns on once the field holds 11
 * characters, and a click asks the presenter for a code. After a successful send it hands the
 * number to the next step. That success starts the 60-second shared countdown, saves the number
 * and remaining time in AppPreferences, and posts TabTitleInfo(phone, 0, 1). The activity uses
 * that event to show page 1, and the later fragments use it to learn the phone. If a countdown
 * from an earlier send to the same number is still running, no request is made and the same event
 * is posted at once. Resend requests come back from the verification page as StepInfo and PageInfo
 * events.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.content.Context;
import android.os.Bundle;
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
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.retrieve.bean.PageInfo;
import duia.duiaapp.login.retrieve.bean.StepInfo;
import duia.duiaapp.login.retrieve.bean.TabTitleInfo;
import duia.duiaapp.login.retrieve.presenter.RetrievePhonePresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 填入手机号
 */
public class RetrievePhoneFragment extends MvpFragment<RetrievePhonePresenter> implements RetrievePhoneView {

	private TextView obtainCodeButton;
	private TextView titleText;
	private ClearEditText phoneInput;
	private LoginLoadingLayout loadingLayout;

	@Override
	public String getPhoneNumber() {
		// Trims, then removes every space, so "138 0013 8000" becomes "13800138000" before it is
		// compared or sent.
		String phoneNumber = phoneInput.getText().toString().trim();
		return phoneNumber.replaceAll(" ", "");
	}

	@Override
	public void findView(View view, Bundle savedInstanceState) {
			obtainCodeButton = FBIF(R.id.tv_bindphone_vcodeobtain);
			titleText = FBIF(R.id.iv_bindphone_title);
			phoneInput = FBIF(R.id.act_bindphone_inputphone);
			loadingLayout = FBIF(R.id.fl_bindphone_loading);
	}

	@Override
	public int getCreateViewLayoutId() {
		return R.layout.fragment_login_bindphone;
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
		// An intent extra retrieveType of "changePW" switches the title to the change-password
		// wording; any other value, or none, keeps the find-password title.
		if(getActivity().getIntent() != null) {
			String retrieveType = getActivity().getIntent().getStringExtra("retrieveType");
			if (!TextUtils.isEmpty(retrieveType) && retrieveType.equals("changePW")){
				titleText.setText(getText(R.string.str_login_e_changepw));
			}
		}
		FBIF(R.id.iv_bindphone_w).setVisibility(View.INVISIBLE);
	}

	@Override
	public void initListener() {
		BindingClickHelper.bindClick(obtainCodeButton, this);
		BindingClickHelper.bindClick(titleText, this);
		BindingClickHelper.bindClick(phoneInput, this);
		BindingClickHelper.bindTextChanges(phoneInput, new TextChangeListener() {
			@Override
			public void onTextChanged(CharSequence s) {
				// The raw text length is checked, so spaces count toward the 11 that enable the
				// button.
				if (s.length() == 11) {
					obtainCodeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_ffffff));
					obtainCodeButton.setClickable(true);
					obtainCodeButton.setBackgroundResource(R.drawable.shape_login_corner_point);
				} else {
					obtainCodeButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
					obtainCodeButton.setClickable(false);
					obtainCodeButton.setBackgroundResource(R.drawable.shape_login_corner);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_bindphone_vcodeobtain){
			CommonUtils.hideSoftKeyboard((Context) getActivity());
            if (!(CommonUtils.isNetworkAvailable())) {
                ToastUtils.showCenterToast(ApplicationsHelper.getApplication()
                        .getString(R.string.toast_d_login_nonetwork));
                return;
            }
            // The overlay shown here is cleared by onError, onSendCodeSuccess, or
            // setUserVisibleHint when the pager changes page.
            loadingLayout.showLoading();
            // Reuse path: the countdown is still above 0 and the entered number equals the saved
            // one, so no new code is requested. The remaining seconds are saved so the
            // verification page restarts its countdown from them instead of from 60.
            if (CountDownTimerUtil.getCurrentTime() > 0 && AppPreferences.getLoginPhone()!=null&&!TextUtils.isEmpty(AppPreferences.getLoginPhone())
                    && getPhoneNumber().equals(AppPreferences.getLoginPhone())) {
                AppPreferences.saveLoginDownTime(CountDownTimerUtil.getCurrentTime());
				EventBusUtils.post(new TabTitleInfo(getPhoneNumber(), 0, 1));
            } else {
				// Type 1 is the text-message code, also requested by retrieveAgainSend;
				// retrieveSendVoiceCode passes 2 for a voice code, and onSendCodeSuccess picks its
				// toast by 1 or 2.
				getPresenter().obtainVCode(1);
            }
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onError() {
		loadingLayout.showContent();
	}

	/**
	 * 重新发送短信验证码
	 */
	@Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
	public void retrieveAgainSend(StepInfo info){
		// StepInfo(1) is posted by the verification page's resend dialog for a text message; other
		// step numbers are ignored.
		if (info.step == 1){
			getPresenter().obtainVCode(1);
		}
	}

	/**
	 * 语音验证码
	 */
	@Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
	public void retrieveSendVoiceCode(PageInfo info){
		// PageInfo(4) is the voice-code choice from the same dialog.
		if (info.page == 4){
			getPresenter().obtainVCode(2);
		}
	}

	@Override
	protected RetrievePhonePresenter createPresenter(com.evdanix.tool_core.base.view.BaseView v) {
		return new RetrievePhonePresenter(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The null check covers calls made before findView has run. Clearing here stops a loading
		// overlay from staying up on a page the user has left or returned to.
		if (loadingLayout != null && loadingLayout.isLoading()){
			loadingLayout.showContent();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onSendCodeSuccess(String phoneNumber, int type) {
		loadingLayout.showContent();
		if (type == 1) {
			ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.toast_d_sucessToObtainVCode));
		} else if(type == 2){
			ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.toast_d_sucessVoiceCode));
		}
		// The countdown, phone and time are saved before the event because
		// RetrieveVcodeFragment.getInputPhone reads AppPreferences.getLoginDownTime() when it
		// handles TabTitleInfo, here 60.
		CountDownTimerUtil.Start(60);
		AppPreferences.saveLoginPhone(phoneNumber);
		AppPreferences.saveLoginDownTime(60);
		EventBusUtils.post(new TabTitleInfo(phoneNumber, 0, 1));
	}
}
