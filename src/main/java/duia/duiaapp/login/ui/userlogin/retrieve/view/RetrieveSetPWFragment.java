/*
 * Final step of password retrieval: the user types a new password, and the presenter submits it
 * with the phone and verification code gathered earlier. Those two values arrive as EventBus
 * events, TabTitleInfo from the phone page and PageTabInfo from the verification page. They are
 * kept in fields the presenter reads through getPhone2 and getCode2. Next becomes clickable at 8
 * or more characters, and a click shows loading and calls setNewPW. Then onError restores the
 * form, or onPasswordReset stores the new password hash and closes the activity.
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
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.Md5Util;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.retrieve.bean.PageTabInfo;
import duia.duiaapp.login.retrieve.bean.TabTitleInfo;
import duia.duiaapp.login.retrieve.presenter.RetrieveSetNewPWPresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置新密码
 */
public class RetrieveSetPWFragment extends MvpFragment<RetrieveSetNewPWPresenter> implements RetrieveSetPWView {

	private TextView nextButton;
	private TextView titleText;
	private TextView filterHintText;
	private ClearEditText passwordInput;
	/**
	 * Phone and code stay null until their events arrive, then keep the last non-empty value
	 * received.
	 */
	private String phone;
	private String code;
	private LoginLoadingLayout loadingLayout;

	@Override
	public String getPassword() {
		String password = passwordInput.getText().toString().trim();
		// Spaces anywhere are removed after trimming, so "ab cd 1234" is submitted and hashed as
		// "abcd1234".
		return password.replaceAll(" ", "");
	}

	@Override
	public void findView(View view, Bundle savedInstanceState) {
		nextButton = FBIF(R.id.tv_registersetpw_next);
		titleText = FBIF(R.id.iv_bindphone_title);
		filterHintText = FBIF(R.id.tv_registersetpw_filterhint);
		passwordInput = FBIF(R.id.act_registersetpw_inputpw);
		loadingLayout = FBIF(R.id.fl_registersetpw_loading);
	}

	@Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
	public void getCode(PageTabInfo code){
		if (code.title != null && !TextUtils.isEmpty(code.title)){
			this.code = code.title;
		}
	}

	@Override
	public int getCreateViewLayoutId() {
		return R.layout.fragment_login_registersetpw;
	}

	@Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
	public void getPhone(TabTitleInfo phone){
		if (phone.getTitle() != null && !TextUtils.isEmpty(phone.getTitle())){
			this.phone = phone.getTitle();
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
		titleText.setText(getString(R.string.str_login_e_findpw));
		if(getActivity().getIntent() != null) {
			String retrieveType = getActivity().getIntent().getStringExtra("retrieveType");
			if (!TextUtils.isEmpty(retrieveType) && retrieveType.equals("changePW")){
				titleText.setText(getText(R.string.str_login_e_changepw));
			}
		}
		FBIF(R.id.tv_registersetpw_showp).setVisibility(View.INVISIBLE);
	}

	@Override
	public void initListener() {
		BindingClickHelper.bindClick(nextButton, this);
		BindingClickHelper.bindTextChanges(passwordInput, new TextChangeListener() {
			@Override
			public void onTextChanged(CharSequence s) {
				// The raw length counts spaces, so "ab cd 123" (9 characters) enables Next though
				// getPassword yields the 7-character "abcd123".
				if (s.length() >= 8) {
					nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_ffffff));
					nextButton.setBackgroundResource(R.drawable.shape_login_corner_point);
					nextButton.setClickable(true);
				} else {
					nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
					nextButton.setBackgroundResource(R.drawable.shape_login_corner);
					nextButton.setClickable(false);
				}
			}
		});
		CommonUtils.setInputFilter(passwordInput, filterHintText);
	}

	@Override
	public String getPhone2() {
		return phone;
	}

	@Override
	public String getCode2() {
		return code;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_registersetpw_next){
			CommonUtils.hideSoftKeyboard((Context) getActivity());
			loadingLayout.showLoading();
			getPresenter().setNewPW();
		}
	}

	@Override
	public void onError() {
		loadingLayout.showContent();
	}

	@Override
	public void onPasswordReset() {
        // The MD5 hash of the space-stripped password replaces the stored one and updateDB writes
        // it. The toast uses the application context, so it still shows after finish.
        String newPassword = Md5Util.encoder(getPassword());
        LoginUserInfoHelper.getInstance().updatePw(newPassword);
        LoginUserInfoHelper.getInstance().updateDB();
        loadingLayout.showContent();
        getActivity().finish();
		ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getString(R.string.toast_d_setnewpwsuccess));
	}

	@Override
	protected RetrieveSetNewPWPresenter createPresenter(com.evdanix.tool_core.base.view.BaseView v) {
		return new RetrieveSetNewPWPresenter(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Clears a loading overlay left up when the pager moves away from or back to this page;
		// the field is null until findView runs.
		if (loadingLayout != null && loadingLayout.isLoading()){
			loadingLayout.showContent();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
}
