/*
 * Handles the first page of the phone authentication flow, collecting a nickname and phone number
 * and requesting a verification code through PhoneAuthPresenter. The send button is enabled only
 * while the nickname is non-empty and the phone has at least 11 characters, and sending requires
 * the agreement checkbox. For loginType 4 a send first checks whether the phone is already bound;
 * other types check the nickname. The presenter reports back through the view callbacks, which set
 * bindStatus, open ReplaceWeChatActivity or request a code. Once a code is sent, a 60-second
 * countdown starts and a PageMetaEntity moves the activity to the code page; later pages post
 * StepInfo, PageInfo and IntPair events back here to resend codes or recheck binding.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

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
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.auth.entity.PageMetaEntity;
import duia.duiaapp.login.auth.presenter.PhoneAuthPresenter;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.model.CheckPhoneBindEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.register.entity.IntPair;
import duia.duiaapp.login.retrieve.bean.PageInfo;
import duia.duiaapp.login.retrieve.bean.StepInfo;
import duia.duiaapp.login.ui.userlogin.login.view.ReplaceWeChatActivity;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 认证手机第一页
 */
public class AuthPhoneFragment extends MvpFragment<PhoneAuthPresenter> implements AuthPhoneBindView {

    /**
     * Read from the intent; it prefills the nickname field and is passed to ReplaceWeChatActivity
     * as the current nickname.
     */
    private String thirdNickName;
    String thirdUnionId;
    /**
     * Each flag is set by its own text listener, and the send button is enabled only while both
     * are true.
     */
    private boolean phoneValid, nickValid = false;
    private TextView sendCodeButton;//发送验证按钮
    private ClearEditText nickEdit, phoneEdit;//昵称、手机号输入框
    private TextView repeatHint;//重复昵称提示
    private TextView nickName1, nickName2, nickName3;
    private LoginLoadingLayout loadingLayout;

    private CheckBox agreementCheck;
    private ImageView agreementGuide;
    private TextView userAffair, userPrivacy;

    /**
     * 重新发送验证码
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void againSendCode(StepInfo entity) {
        if (entity == null) return;
        if (entity.step == 4) {
            if (bindStatus != 4) {
                if (bindStatus != 1) {
                    getPresenter().sendVerifyCode(1);
                } else {
                    getPresenter().sendVerifyCodeWithType(1, 6);
                }
            } else {
                getPresenter().sendVerifyCodeWithType(1, 6);
            }
        }
    }

    /**
     * 发送语音验证码
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void authSendVoiceCode(PageInfo entity) {
        // Same branching as againSendCode for page 1, but a status other than 1 and 4 passes 2 to
        // sendVerifyCode; onPhoneBound shows the voice-code toast for type 2.
        if (entity.page == 1) {
            if (bindStatus != 4) {
                if (bindStatus != 1) {
                    getPresenter().sendVerifyCode(2);
                } else {
                    getPresenter().sendVerifyCodeWithType(1, 6);
                }
            } else {
                getPresenter().sendVerifyCodeWithType(1, 6);
            }
        }
    }

    /**
     * 从第二页返回首页时，自绑微信的账号重新检查绑定
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void jump2Index(IntPair entity) {
        // Reacts only to a step from page 1 back to page 0; with loginType 4 and bindStatus 4 it
        // reruns the bind check for the current phone, whose answer arrives in onPhoneBindChecked.
        if (entity.first == 1) {
            if (entity.second == 0) {
                if (loginType == 4 && bindStatus == 4)
                    getPresenter().checkPhoneBound(getPhoneNumber(), thirdUnionId);
            }
        }
    }

    @Override
    public String getPhoneNumber() {
        // 获取用户输入的号码并去除首尾空白
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        sendCodeButton = FBIF(R.id.tv_auth_vcodeobtain);
        nickEdit = FBIF(R.id.act_auth_nick);
        phoneEdit = FBIF(R.id.act_auth_inputphone);
        repeatHint = FBIF(R.id.tv_auth_repeat_hind);
        nickName1 = FBIF(R.id.tv_auth_nick_name1);
        nickName2 = FBIF(R.id.tv_auth_nick_name2);
        nickName3 = FBIF(R.id.tv_auth_nick_name3);
        loadingLayout = FBIF(R.id.fl_auth_loading);
        agreementGuide = FBIF(R.id.iv_xyguide);
        agreementCheck = FBIF(R.id.cb_login_agreement);
        userAffair = FBIF(R.id.user_affair);
        userPrivacy = FBIF(R.id.user_Privacy);
    }

    @Override
    public void showNickSuggestions(String nicknames) {
        // Expects a bracketed, comma-separated list: the first and last characters are dropped,
        // spaces are removed, and the rest is split into at most three parts, so "[a, b, c]" gives
        // a, b and c. Suggestions show only while the typed nickname is under 7 characters, and
        // the duplicate hint shows either way.
        StringBuilder builder = new StringBuilder(nicknames);
        builder = builder.deleteCharAt(0);
        builder = builder.deleteCharAt(builder.length() - 1);
        List<String> nickName = Arrays.asList(builder.toString().replace(" ", "").split(",", 3));
        if (nickEdit.getText().length() < 7) {
            nickName1.setText(nickName.get(0));
            nickName2.setText(nickName.get(1));
            nickName3.setText(nickName.get(2));
            nickName1.setVisibility(View.VISIBLE);
            nickName2.setVisibility(View.VISIBLE);
            nickName3.setVisibility(View.VISIBLE);
        } else {
            nickName1.setVisibility(View.GONE);
            nickName2.setVisibility(View.GONE);
            nickName3.setVisibility(View.GONE);
        }
        repeatHint.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_authphone;
    }

    @Override
    protected PhoneAuthPresenter createPresenter(com.evdanix.tool_core.base.view.BaseView creator) {
        return new PhoneAuthPresenter(this);
    }

    @Override
    public void initDataAfterView() {
    }

    /**
     * Called from both text listeners when both fields are valid; the opposite state is set with
     * LoginUISettingHelper.setNoClick.
     */
    public void enableSendCode() {
        sendCodeButton.setClickable(true);
        LoginUISettingHelper.setClick(sendCodeButton);
    }


    @Override
    public String getInputNick() {
        // Removes every space, not only the ends, so "a b" is returned as "ab".
        return nickEdit.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void initDataBeforeView() {
        // Read from the host activity's intent before views exist, so initView can prefill the
        // nickname and hide its row for loginType 4.
        Intent intent = getActivity().getIntent();
        thirdNickName = intent.getStringExtra("third_nick_name");//三方昵称
        loginType = intent.getIntExtra("login_type", 0);//三方登录类型
        thirdUnionId = intent.getStringExtra("third_unionId");//UnionId
        intent.getStringExtra("third_openId");//OpenId
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(sendCodeButton, this);
        BindingClickHelper.bindClick(nickName1, this);
        BindingClickHelper.bindClick(nickName2, this);
        BindingClickHelper.bindClick(nickName3, this);
        BindingClickHelper.bindClick(agreementGuide, this);
        BindingClickHelper.bindClick(userAffair, this);
        BindingClickHelper.bindClick(userPrivacy, this);

        // Checking the box hides the guide; unchecking does not show it again until the send
        // button is tapped.
        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreementGuide.setVisibility(View.GONE);
                }
            }
        });
        //昵称
        BindingClickHelper.bindTextChanges(nickEdit, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // An empty nickname clears nickValid and disables the send button.
                if (s.length() > 0) {
                    nickValid = true;
                    if (phoneValid) {
                        enableSendCode();
                    } else {
                        LoginUISettingHelper.setNoClick(sendCodeButton);
                    }
                } else {
                    nickValid = false;
                    LoginUISettingHelper.setNoClick(sendCodeButton);
                }
            }
        });
        //手机号
        BindingClickHelper.bindTextChanges(phoneEdit, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Only the length is checked: 11 or more characters count as valid, so 10 digits
                // keep the button disabled.
                if (s.length() >= 11) {
                    phoneValid = true;
                    if (nickValid) {
                        enableSendCode();
                    } else {
                        LoginUISettingHelper.setNoClick(sendCodeButton);
                    }
                } else {
                    phoneValid = false;
                    LoginUISettingHelper.setNoClick(sendCodeButton);
                }

            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        nickEdit.setText(thirdNickName);
        // INVISIBLE hides the nickname row and its divider while keeping their space in the
        // layout.
        if (loginType == 4) {
            FBIF(R.id.line_auth_nick).setVisibility(View.INVISIBLE);
            FBIF(R.id.rl_auth_nick).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 from ReplaceWeChatActivity (request 12 in onPhoneBindChecked) sets
        // bindStatus to 4 and requests a code with type 6, passing login true so a running
        // countdown still forwards status 4.
        if (requestCode == 12 && resultCode == 10) {
            bindStatus = 4;
            obtainVCode(6, true);
        }
    }

    /**
     * bindStatus starts at 0 and is set by onPhoneBindChecked or onActivityResult. It picks the
     * send call used by the resend handlers and is forwarded to the code page.
     */
    int loginType = 0, bindStatus = 0;

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_auth_vcodeobtain) {
            // Without the agreement checked, nothing is sent and the guide is shown.
            if (!agreementCheck.isChecked()) {
                agreementGuide.setVisibility(View.VISIBLE);
            } else {
                // loginType 4 checks the phone binding first; other types show loading, hide the
                // keyboard and check the nickname through the presenter.
                if (loginType == 4)
                    getPresenter().checkPhoneBound(getPhoneNumber(), thirdUnionId);
                else {
                    loadingLayout.showLoading();
                    CommonUtils.hideSoftKeyboard(getActivity());//隐藏键盘
                    getPresenter().checkNickname(loginType);
                }
            }
        } else if (i == R.id.tv_auth_nick_name1) {
            nickEdit.setText(nickName1.getText().toString());
        } else if (i == R.id.tv_auth_nick_name2) {
            nickEdit.setText(nickName2.getText().toString());
        } else if (i == R.id.tv_auth_nick_name3) {
            nickEdit.setText(nickName3.getText().toString());
        } else if (R.id.iv_xyguide == i) {
            agreementGuide.setVisibility(View.GONE);
        } else if (R.id.user_affair == i) {
            String url = "";
            // The address follows LoginConfig.api_env; any other value leaves url empty, and the
            // web page opens anyway.
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.learning.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.learning.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.learning.example/userAgreement";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (R.id.user_Privacy == i) {
            String url = "";
            // Same environment selection as the user agreement above.
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.learning.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.learning.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.learning.example/policy";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onError() {
        // Removes the loading overlay so the form can be used again after a failed request.
        loadingLayout.showContent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the page becomes visible again while still loading, the overlay is cleared; the
        // null check covers calls made before findView runs.
        if (loadingLayout != null && loadingLayout.isLoading() && isVisibleToUser) {
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 倒计时未结束且手机号未变时直接进入验证码页，否则请求验证码
     */
    @Override
    public void onRequestDone() {
        // The shortcut needs a running countdown and the same phone as the one saved in
        // onPhoneBound, e.g. with 35 seconds left and an unchanged number, 35 is saved and the
        // code page opens without a new request.
        loadingLayout.showLoading();
        if (CountDownTimerUtil.getCurrentTime() > 0 && AppPreferences.getLoginPhone() != null && !TextUtils.isEmpty(AppPreferences.getLoginPhone()) && getPhoneNumber().equals(AppPreferences.getLoginPhone())) {
            AppPreferences.saveLoginDownTime(CountDownTimerUtil.getCurrentTime());
            EventBusUtils.post(new PageMetaEntity(getInputNick(), getPhoneNumber(), 0, 1, bindStatus));
        } else {
            getPresenter().sendVerifyCode(1);
        }
    }

    /**
     * 倒计时未结束且手机号未变时直接进入验证码页，否则请求绑定验证码
     */
    public void obtainVCode(int type, boolean login) {
        // type goes straight to sendVerifyCodeWithType, and every call in this class passes 6.
        loadingLayout.showLoading();
        if (CountDownTimerUtil.getCurrentTime() > 0 && AppPreferences.getLoginPhone() != null && !TextUtils.isEmpty(AppPreferences.getLoginPhone()) && getPhoneNumber().equals(AppPreferences.getLoginPhone())) {
            AppPreferences.saveLoginDownTime(CountDownTimerUtil.getCurrentTime());
            // login=true passes status 4 to the code page; otherwise bindStatus is passed.
            EventBusUtils.post(new PageMetaEntity(getInputNick(), getPhoneNumber(), 0, 1, login ? 4 : bindStatus));
        } else {
            getPresenter().sendVerifyCodeWithType(1, type);
        }
    }

    /**
     * 验证码发送成功
     */
    @Override
    public void onPhoneBound(String nickName, String phone, int type) {
        // Type 1 shows the obtain-code toast, 2 the voice-code toast, and any other value shows
        // none.
        loadingLayout.showContent();
        if (type == 1) {
            ToastUtils.showToastText(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (type == 2) {
            ToastUtils.showToastText(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        // onRequestDone and obtainVCode read this countdown to skip a new request for the same
        // phone while it runs.
        CountDownTimerUtil.Start(60);
        //记录手机号和时间，如果下次输入手机号还是一样则保持此时间
        AppPreferences.saveLoginPhone(phone);
        AppPreferences.saveLoginDownTime(60);
        EventBusUtils.post(new PageMetaEntity(nickName, phone, 0, 1, bindStatus));//跳到验证码页面
    }

    /**
     * 获取验证码时，先检查是否绑定过
     */
    @Override
    public void onPhoneBindChecked(CheckPhoneBindEntity entity) {
        // Status 0 sets bindStatus 1 and requests a code; 1 opens ReplaceWeChatActivity for result
        // with request 12; 2 resets bindStatus to 0 and takes the onRequestDone path. Any other
        // status does nothing.
        switch (entity.getStatus()) {
            case 0://未绑定
                bindStatus = 1;
                obtainVCode(6, false);
                break;
            case 1://已被绑定过
                Intent changeWeChat = new Intent(getActivity(), ReplaceWeChatActivity.class);
                changeWeChat.putExtra("nickName", entity.getNickName());
                changeWeChat.putExtra("phone", getPhoneNumber());
                changeWeChat.putExtra("nowNickName", thirdNickName);
                startActivityForResult(changeWeChat, 12);
                // Passing 0 and 0 turns off the transition animation for the opened screen.
                getActivity().overridePendingTransition(0, 0);
                break;
            case 2://已绑定过微信
                bindStatus = 0;
                onRequestDone();
                break;
        }
    }
}
