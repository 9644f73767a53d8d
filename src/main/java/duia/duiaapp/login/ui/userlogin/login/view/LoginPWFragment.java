/*
 * Password login page. The account and password fields drive two validity flags, and the login
 * button is enabled only when both are true. A click then passes several gates before
 * LoginPWPresenter.login() runs: the agreement checkbox, a network check, and a per-day failure
 * counter that requires a captcha once it reaches five. Results come back through showUserInfo,
 * onLoginFailed and onLoginResult. The agreement checkbox is mirrored over EventBus with
 * LoginFlags, so the post in the check listener and receiveXYEvent keep the box and the guide
 * overlay in step. getToken and getPassword cast the host to LoginActivity, so the fragment must
 * sit in that activity.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.library.duia_utils.SharedPreferencesUtils;
import com.evdanix.tongji.api.TongjiHelper;
import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateFormatHelper;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.CaptchaValidateHelper;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.model.misc.LoginFlags;
import duia.duiaapp.login.presenter2.LoginPWPresenter;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :密码登录
 */
public class LoginPWFragment extends MvpFragment<LoginPWPresenter>implements LoginResultView {

    private TextView registerText;//注册
    private TextView forgetPwText;//忘记密码
    private AutoCompleteLoginView accountInput;//账号输入框
    private ClearEditText passwordInput;//密码输入框
    private TextView loginButton;//登录按钮
    private ImageView eyeIcon;//明文密码显示按钮
    private RelativeLayout otherLayout;//其他登录方式
    /**
     * Set by the account watcher. Each text watcher re-checks the other flag, so typing in either
     * field updates the button, and enableLoginButton runs only when both flags are true.
     */
    private boolean accountValid;//账号输入框合法
    private boolean passwordValid;//密码输入合法
    private LoginLoadingLayout loadingLayout;
    private ImageView  xyGuideIcon;//协议问提引导图层
    /**
     * Must be checked before a login click proceeds; each change is broadcast as LoginFlags.
     */
    private CheckBox agreementCheck;
    private TextView affairText,privacyText;

    /**
     * Flips between the two input types and swaps the eye icon to match, then moves the cursor
     * back to the end. The cursor position uses the trimmed length, so with trailing spaces it
     * lands before those spaces.
     */
    private void togglePasswordVisible() {
        //144 为可见密码，129 为隐藏密码
        if (passwordInput.getInputType() == 144) {
            eyeIcon.setImageResource(R.drawable.v3_0_login_icon_eye_normal);
            passwordInput.setInputType(129);
        } else {
            eyeIcon.setImageResource(R.drawable.v3_0_login_icon_eye_pressed);
            passwordInput.setInputType(144);
        }
        passwordInput.setSelection(passwordInput.getText().toString().trim().length());
    }

    @Override
    public String getAccount() {
        // Trimmed, so leading or trailing spaces are not part of the account value.
        return accountInput.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        // Returns the trimmed text of the password field, despite the method name.
        return passwordInput.getText().toString().trim();
    }

    @Override
    public void findView(View view, Bundle bundle) {
        // Every other method here dereferences these fields, which are null until this lookup has
        // run.
        registerText = FBIF(R.id.tv_pwlogin_phoneregister);
        forgetPwText = FBIF(R.id.tv_pwlogin_forgetpw);
        loginButton = FBIF(R.id.tv_login_pwlogin_login);
        accountInput = FBIF(R.id.act_pwlogin_inputacount);
        passwordInput = FBIF(R.id.act_pwlogin_inputpw);
        eyeIcon = FBIF(R.id.iv_login_toseepw);
        otherLayout = FBIF(R.id.rl_pwlogin_other);
        loadingLayout = FBIF(R.id.fl_pw_loading);
        xyGuideIcon = FBIF(R.id.iv_xyguide);
        agreementCheck = FBIF(R.id.cb_login_agreement);
        affairText = FBIF(R.id.user_affair);
        privacyText = FBIF(R.id.user_Privacy);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_pwlogin;
    }

    @Override
    public void initDataBeforeView() {

    }

    /**
     * Marks the button clickable and applies the enabled style; the watchers call it only when
     * both validity flags are true.
     */
    public void enableLoginButton() {
        loginButton.setClickable(true);
        LoginUISettingHelper.setClick(loginButton);
    }

    @Override
    public void initDataAfterView() {
        // Hides the other-login-methods area when the host has a third-party result action (see
        // getPassword) or the shared login bundle holds a DUIA_AUTH_LOGIN value.
        if(!TextUtils.isEmpty(getPassword())||!TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))){
            otherLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(eyeIcon, this);//观察密码
        BindingClickHelper.bindClick(registerText, this);//注册
        BindingClickHelper.bindClick(loginButton, this);//登录
        BindingClickHelper.bindClick(forgetPwText, this);//忘记密码
        BindingClickHelper.bindClick(xyGuideIcon,this);//协议引导
        BindingClickHelper.bindClick(affairText,this);//用户协议
        BindingClickHelper.bindClick(privacyText,this);//隐私政策
        // Both states post LoginFlags so other subscribers follow. CompoundButton fires this
        // listener only on a real state change, so when receiveXYEvent sets the box to the same
        // value, no second post is made.
        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    xyGuideIcon.setVisibility(View.GONE);
                    EventBusUtils.post(new LoginFlags(true));
                }else{
                    EventBusUtils.post(new LoginFlags(false));
                }
            }
        });
        //控制账号输入状态色值联动
        BindingClickHelper.bindTextChanges(accountInput, new TextChangeListener() {

            @Override
            public void onTextChanged(CharSequence s) {
                // The account counts as valid at 11 or more characters, or when
                // CommonUtils.isEmail accepts it. For example, a 10-character non-email stays
                // invalid, while any 11 characters pass without a digit check.
                if (s.length() < 11 && !CommonUtils.isEmail(s.toString().trim())) {
                    accountValid = false;
                    LoginUISettingHelper.setNoClick(loginButton);
                } else {
                    accountValid = true;
                    if (passwordValid) {
                        enableLoginButton();
                    } else {
                        LoginUISettingHelper.setNoClick(loginButton);
                    }
                }
            }
        });

        //控制密码输入状态
        BindingClickHelper.bindTextChanges(passwordInput, new TextChangeListener() {


            @Override
            public void onTextChanged(CharSequence s) {
                // Valid from 6 characters, counted without trimming. At 5 characters the button
                // stays disabled even when the account is valid.
                if (s.length() >= 6) {
                    passwordValid = true;
                    if (accountValid) {
                        enableLoginButton();
                    } else {
                        LoginUISettingHelper.setNoClick(loginButton);
                    }
                } else {
                    passwordValid = false;
                    LoginUISettingHelper.setNoClick(loginButton);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Prefills the last account stored in AppPreferences and places the cursor after it. The
        // null guard on the view keeps this from throwing if the input was not found.
        if (AppPreferences.getLoginPwAccount() != null && !TextUtils.isEmpty(AppPreferences.getLoginPwAccount())) {
            if (accountInput != null) {
                accountInput.setText(AppPreferences.getLoginPwAccount());
                accountInput.setSelection(AppPreferences.getLoginPwAccount().length());
            }
        }
    }

    @Override
    public void onLoginFailed() {
        // Counts a failure under today's server date, formatted as the key in the duia_login
        // preferences, so each new day starts again from 0. For example, the fifth failure stores
        // 5, and the next click then needs a captcha. Any exception here is printed and ignored.
        try {
            loadingLayout.showContent();
            String dateTime = DateFormatHelper.formatTime(ServerTimeSync.getCurrentTimeMillis(), "yyyy.MM.dd");
            int loginNum = SharedPreferencesUtils.getData(getContext(), "duia_login", dateTime, 0);
            //登录次数加1
            ++loginNum;
            SharedPreferencesUtils.putData(getContext(), "duia_login", dateTime, loginNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int ids = v.getId();
        if (R.id.tv_pwlogin_phoneregister == ids) {//注册
            Intent registerIntent = new Intent(new Intent(getActivity(), RegisterActivity.class));
            registerIntent.putExtra("registerType", "commonRegister");
            startActivity(registerIntent);
        } else if (R.id.tv_login_pwlogin_login == ids) {//登录
            // With the agreement unchecked, no request is sent and the guide overlay is shown
            // instead.
            if(agreementCheck.isChecked()){
                if (!CommonUtils.hasNetwork()) {
                    ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
                    return;
                }
                String dateTime = DateFormatHelper.formatTime(ServerTimeSync.getCurrentTimeMillis(), "yyyy.MM.dd");
                // Same date key that onLoginFailed increments, read with a default of 0.
                int loginNum = SharedPreferencesUtils.getData(getContext(), "duia_login", dateTime, 0);
                if (loginNum >= 5) {//当天登录失败达到5次需要验证码校验
                    // Here login starts only from the captcha's dismiss callback, which is posted
                    // to the main thread because it touches views.
                    CaptchaValidateHelper.getInstance().captchaValidate(getActivity(), new CaptchaValidateHelper.StateListener() {
                        @Override
                        public void dismiss() {

                            BindingClickHelper.runOnMainThread(0, new BindingClickHelper.MainThreadCallback() {
                                @Override
                                public void mianThreadCallBack(int postion) {
                                    loadingLayout.showLoading();
                                    CommonUtils.hideSoftKeyboard((Context) getActivity());
                                    getPresenter().login();
                                }
                            });
                        }
                    });
                } else {
                    // Shows loading and hides the keyboard before the request. onLoginFailed,
                    // showUserInfo or onLoginResult(-4) later restore the content view.
                    loadingLayout.showLoading();
                    CommonUtils.hideSoftKeyboard((Context) getActivity());
                    getPresenter().login();
                }
            }else{
                xyGuideIcon.setVisibility(View.VISIBLE);
            }

        } else if (R.id.tv_pwlogin_forgetpw == ids) {//忘记密码
            startActivity(new Intent(getActivity(), RetrievePhoneActivity.class));
        } else if (R.id.iv_login_toseepw == ids) {//观察密码
            togglePasswordVisible();
        }else if(R.id.iv_xyguide == ids){//协议引导
            xyGuideIcon.setVisibility(View.GONE);
        }else if(v.getId()==R.id.user_affair){//用户协议点击
            String url="";
            // Picks the agreement page by api_env, compared case-insensitively; for any other
            // value the url keeps its initial value.
            if(LoginConfig.api_env.equalsIgnoreCase("rdtest")){
                url = "https://list.rd.learnapp.example/userAgreement";
            }else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.learnapp.example/userAgreement";
            }else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.learnapp.example/userAgreement";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", url);
            startActivity(intent);

        }else if(v.getId()==R.id.user_Privacy){//隐私政策点击事件
            String url="";
            // Same environment mapping as the agreement link, here for the privacy page.
            if(LoginConfig.api_env.equalsIgnoreCase("rdtest")){
                url = "https://list.rd.learnapp.example/policy";
            }else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.learnapp.example/policy";
            }else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.learnapp.example/policy";
            }
            Intent intent = new Intent(getActivity(), NormalWebViewActivity.class);
            intent.putExtra("title", "《隐私条款》");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Priority 100 delivers this ahead of lower-priority LoginFlags subscribers. If first is true,
     * the box is checked and the guide hidden; otherwise the box is unchecked and the guide
     * appears only when second is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,priority =100)
    public void receiveXYEvent(final LoginFlags xyBean) {
        if(xyBean.first){
            agreementCheck.setChecked(true);
            xyGuideIcon.setVisibility(View.GONE);
        }else{
            if(xyBean.second){
                xyGuideIcon.setVisibility(View.VISIBLE);
            }
            agreementCheck.setChecked(false);
        }
    }

    @Override
    protected LoginPWPresenter createPresenter(com.evdanix.tool_core.base.view.BaseView component) {
        return new LoginPWPresenter(this);
    }

    @Override
    public String getToken() {
        // The cast needs a LoginActivity host, otherwise it throws ClassCastException; returns
        // that activity's thirdResultPackage field.
        return ((LoginActivity)getActivity()).thirdResultPackage;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Any visibility change drops the loading overlay, so the page is not left showing the
        // spinner after paging away and back.
        if (loadingLayout != null && loadingLayout.isLoading()) {
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public String getPassword() {
        // Returns the host's thirdResultAction, not the password field. initDataAfterView uses it
        // to decide whether to hide the other-login area.
        return  ((LoginActivity)getActivity()).thirdResultAction;

    }


    @Override
    public void showUserInfo(UserInfoEntity user) {
        try {
            // Re-enables the button, hands the user to LoginManager, then reports success to both
            // analytics helpers. Exceptions are printed and swallowed.
            loginButton.setClickable(true);
            LoginManager.getInstance().login(getActivity(), user);
            loadingLayout.showContent();
            UmengTJHelper.tjLoginSuccessUmg("密码登录成功");
            TongjiHelper.reportLogin(user.getId(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginResult(int resultCode, UserInfoEntity userInfo, String thirdAuthorAction, String thirdOtherPackage) {
        // Only -4 is handled here. It opens identity verification with the mobile number stripped
        // of all spaces (for example, "123 4567 8901" becomes "12345678901") and forwards both
        // third-party values. Other codes leave the loading state untouched.
        if (resultCode == -4) {
            Intent idenIntent = new Intent(getActivity(), LoginIdentityVerifyActivity.class);
            idenIntent.putExtra("phone", userInfo.getMobile().trim().replaceAll(" ", ""));//去除空格）
            idenIntent.putExtra("thirdAuthorAction", thirdAuthorAction);
            idenIntent.putExtra("thirdOtherPackage", thirdOtherPackage);
            startActivity(idenIntent);
            loadingLayout.showContent();
            loginButton.setClickable(true);
        }
    }
}
