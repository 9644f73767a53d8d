/*
 * Collects the phone number on the first registration page and requests a verification code
 * through RegisterPhonePresenter. The get-code tap checks the agreement box, the network and a
 * still-running earlier code in that order, then either reuses that code or calls obtainVCode(1).
 * The presenter answers through showCodeSent or onError. showCodeSent starts a 60-second
 * countdown, stores the phone, and posts a StringIntPair that RegisterActivity turns into a move
 * to the code page. Other pages can ask for a resend (StepInfo step 2) or a voice code (PageInfo
 * page 3) through events handled here.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.register.entity.StringIntPair;
import duia.duiaapp.login.register.presenter.RegisterPhonePresenter;
import duia.duiaapp.login.retrieve.bean.PageInfo;
import duia.duiaapp.login.retrieve.bean.StepInfo;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterPhoneFragment extends MvpFragment<RegisterPhonePresenter> implements RegisterPhoneView {

    private TextView obtainVcodeTv,userAffairTv,privacyTv;
    private ClearEditText phoneInput;
    private LoginLoadingLayout loadingLayout;
    private ImageView agreementGuideIv;
    private CheckBox agreementCheckBox;

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        obtainVcodeTv = (TextView) FBIF(R.id.tv_register_vcodeobtain);
        phoneInput = (ClearEditText) FBIF(R.id.act_register_inputphone);
        loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_register_vcode_loading);
        agreementGuideIv = (ImageView) FBIF(R.id.iv_xyguide);
        agreementCheckBox = (CheckBox) FBIF(R.id.cb_login_agreement);
        userAffairTv = (TextView) FBIF(R.id.user_affair);
        privacyTv = (TextView) FBIF(R.id.user_Privacy);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registerphone;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(obtainVcodeTv,this);
        BindingClickHelper.bindClick(agreementGuideIv,this);
        BindingClickHelper.bindClick(userAffairTv,this);
        BindingClickHelper.bindClick(privacyTv,this);

        //隐私政策+用户协议勾选
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box only hides the guide; unchecking does not show it again, which
                // happens only when get-code is tapped without the box checked.
                if (isChecked){
                    agreementGuideIv.setVisibility(View.GONE);
                }
            }
        });
        BindingClickHelper.bindTextChanges(phoneInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Counts raw characters, spaces included: "13800000000" enables the button, while
                // "138 0000 0000" (13 characters) disables it even though getPhoneNumber would
                // strip it to 11 digits.
                if (charSequence.length() == 11) {
                    LoginUISettingHelper.setClick(obtainVcodeTv);
                    obtainVcodeTv.setClickable(true);
                } else {
                    LoginUISettingHelper.setNoClick(obtainVcodeTv);
                }
            }
        });
    }

    @Override
    protected RegisterPhonePresenter createPresenter(com.evdanix.tool_core.base.view.BaseView creator) {
        return new RegisterPhonePresenter(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_register_vcodeobtain) {
            // The agreement box is checked before the keyboard, network and loading steps, so an
            // unchecked box only shows the guide image and sends nothing.
            if (!agreementCheckBox.isChecked()) {
                agreementGuideIv.setVisibility(View.VISIBLE);
                return;
            }
            CommonUtils.hideSoftKeyboard((Context) getActivity());
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            loadingLayout.showLoading();
            // Reuse needs all three: the countdown is still above 0, a phone is stored, and it
            // equals the stripped input. For example, with 42 seconds left and the same number, 42
            // is saved as the remaining time and no new request is made.
            if (CountDownTimerUtil.getCurrentTime() > 0 && AppPreferences.getLoginPhone() != null && !TextUtils.isEmpty(AppPreferences.getLoginPhone()) && getPhoneNumber().equals(AppPreferences.getLoginPhone())) {
                // 如果当前的号码和之前存的号码一致且倒计时未结束,则继续使用以前发送的验证码
                AppPreferences.saveLoginDownTime(CountDownTimerUtil.getCurrentTime());
                // Same event as a fresh send; RegisterActivity.eJump2Vcode only acts on it while
                // this fragment is the visible page.
                EventBusUtils.post(new StringIntPair(AppPreferences.getLoginPhone(), 0, 1));
            }else {// 否则调用接口获取验证码
                // Code type 1 here; registerSendVoiceCode asks for type 2, which showCodeSent
                // reports as a voice code.
                getPresenter().obtainVCode(1);
            }
        }
        else if (id == R.id.iv_xyguide) {
            agreementGuideIv.setVisibility(View.GONE);
        } else if (id == R.id.user_affair) {
            String url = "";
            // url stays empty when api_env matches none of the three values, and the web page is
            // still opened with it.
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.example/userAgreement";
            }
            Intent inte3 = new Intent(getActivity(), NormalWebViewActivity.class);
            inte3.putExtra("title", "《用户注册协议》");
            inte3.putExtra("url", url);
            startActivity(inte3);
        } else if (id == R.id.user_Privacy) {
            String url = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.example/policy";

            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.example/policy";

            }
            Intent inte3 = new Intent(getActivity(), NormalWebViewActivity.class);
            inte3.putExtra("title", "《隐私条款》");
            inte3.putExtra("url", url);
            startActivity(inte3);
        }
    }

    @Override
    public String getPhoneNumber(){
       // Trims, then removes inner spaces, so "138 0000 0000" becomes "13800000000" for both the
       // reuse check and the presenter.
       return phoneInput.getText().toString().trim().replaceAll(" ","");
    }

    @Override
    public void showCodeSent(String mobile,int type) {
        loadingLayout.showContent();
        // The countdown and the saved 60 below are what the reuse check in onClick reads on the
        // next tap.
        CountDownTimerUtil.Start(60);
        if(type==1){
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        }else if(type==2){
            // 语音验证码已发送
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        // Saving the phone that was actually sent lets the next tap reuse the code only for that
        // same number.
        AppPreferences.saveLoginPhone(mobile);
        AppPreferences.saveLoginDownTime(60);
        EventBusUtils.post(new StringIntPair(mobile, 0,1));
    }

    @Override
    public void onError() {
        loadingLayout.showContent();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void registerAgainSend(StepInfo step){
        // A StepInfo with step 2 triggers a new type-1 code request without the agreement, network
        // or reuse checks done in onClick.
        if (step.step==2){
            getPresenter().obtainVCode(1);
        }
    }

    /**
     * 收到发送语音验证码的事件
     * @param page
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void registerSendVoiceCode(PageInfo page){
        // Only page 3 asks for a voice code; other page values are ignored.
        if (page.page==3){
            getPresenter().obtainVCode(2);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        // If the page becomes visible again while the loading overlay is still shown, the overlay
        // is cleared so the form can be used again; a null check covers calls made before
        // findView.
        if (null != loadingLayout && loadingLayout.isLoading() && isVisibleToUser){
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
