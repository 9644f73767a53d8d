/*
 * Collects the phone number on the first binding page and asks BindPhonePresenter for a
 * verification code. The code button is enabled only at 11 characters. Clicking it checks the
 * network, shows loading, and then either reuses a running countdown for the same number or
 * requests an SMS code. When onVcodeSent runs, it starts the shared 60-second timer, saves the
 * number and the countdown to AppPreferences, and posts BindItem(phone, 0, 1). The activity uses
 * that event to move to the code page, and the code page takes the number from it. Resend requests
 * from the code page arrive as StepInfo and PageInfo events.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import duia.duiaapp.login.bind.presenter.BindPhonePresenter;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.retrieve.bean.PageInfo;
import duia.duiaapp.login.retrieve.bean.StepInfo;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneFragment extends MvpFragment<BindPhonePresenter> implements BindPhoneView {
    private TextView obtainButton;
    private ClearEditText phoneInput;
    private LoginLoadingLayout loadingLayout;

    @Override
    public String getInputPhone() {
        // Trims the text and removes every space, so "123 4567 8901" becomes "12345678901". This
        // is the value onClick compares with the saved phone.
        return this.phoneInput.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void onVcodeSent(String phone, int type) {
        this.loadingLayout.showContent();
        // Types 1 and 2 match sendCode(1) and sendCode(2). Any other type shows no toast but still
        // starts the countdown.
        if (type == 1) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (type == 2) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        CountDownTimerUtil.Start(60);
        // The saved 60 seconds is what the code page reads when it handles the BindItem posted
        // next. The saved phone is what onClick compares on a repeat request.
        AppPreferences.saveLoginPhone(phone);
        AppPreferences.saveLoginDownTime(60);
        EventBusUtils.post(new BindItem(phone, 0, 1));
    }

    /**
     * Handles an SMS resend from the code page's dialog, which posts StepInfo(3); other steps are
     * ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void bindAgainGetCode(StepInfo stepInfo) {
        if (stepInfo.step == 3) {
            getPresenter().sendCode(1);
        }
    }

    /**
     * Handles a voice resend, posted as PageInfo(2) by the code page's dialog.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void bindSendVoiceCode(PageInfo pageInfo) {
        if (pageInfo.page == 2) {
            getPresenter().sendCode(2);
        }
    }

    @Override
    public void findView(View view, Bundle bundle) {
        this.obtainButton = (TextView) FBIF(R.id.tv_bindphone_vcodeobtain);
        this.phoneInput = (ClearEditText) FBIF(R.id.act_bindphone_inputphone);
        this.loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_bindphone_loading);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindphone;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initView(View view, Bundle bundle) {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(this.obtainButton, this);
        BindingClickHelper.bindTextChanges(this.phoneInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Any length other than 11 greys the button out through setNoClick.
                if (charSequence.length() == 11) {
                    BindPhoneFragment.this.obtainButton.setClickable(true);
                    LoginUISettingHelper.setClick(BindPhoneFragment.this.obtainButton);
                    return;
                }
                LoginUISettingHelper.setNoClick(BindPhoneFragment.this.obtainButton);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_bindphone_vcodeobtain) {
            CommonUtils.hideSoftKeyboard((Context) getActivity());
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            // Loading is shown before the reuse check. The reuse path hides it again itself rather
            // than waiting for onVcodeSent or onError.
            this.loadingLayout.showLoading();
            // Reuse the still running countdown when the same phone number is entered again
            if (CountDownTimerUtil.getCurrentTime() > 0) {
                String loginPhone = AppPreferences.getLoginPhone();
                if (loginPhone != null && !TextUtils.isEmpty(loginPhone) && getInputPhone().equals(AppPreferences.getLoginPhone())) {
                    // For example, with 42 seconds left for the same number, 42 is saved. The code
                    // page then resumes its countdown at 42 instead of 60, and no new code is
                    // sent.
                    AppPreferences.saveLoginDownTime(CountDownTimerUtil.getCurrentTime());
                    this.loadingLayout.showContent();
                    EventBusUtils.post(new BindItem(getInputPhone(), 0, 1));
                    return;
                }
            }
            // A different number, an empty saved phone or an expired timer sends a new SMS code.
            getPresenter().sendCode(1);
        }
    }

    @Override
    public void onError() {
        // Failure only hides the loading overlay, so the button can be used again.
        this.loadingLayout.showContent();
    }

    @Override
    protected BindPhonePresenter createPresenter(com.evdanix.tool_core.base.view.BaseView baseView) {
        return new BindPhonePresenter(this);
    }
}
