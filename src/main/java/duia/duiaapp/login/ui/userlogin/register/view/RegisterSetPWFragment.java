/*
 * Collects the password during registration and submits it through RegisterSetNickPresenter,
 * serving as both RegisterPasswordView and RegisterInfoView. Phone, code and task come from the
 * intent before the view is built, and later events can replace the phone and code. Whenever an
 * 11-character phone is set, a masked copy is kept in maskedPhone, and that copy is what
 * getNickname hands the presenter as the nickname. Tapping next checks the length and the
 * CommonUtils rule, then shows loading and calls userRegist. onRegisterSuccess stores the user and
 * moves on the same way as the nickname page.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.base.view.BaseView;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.database.LoginDataManager;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.register.entity.IntStringPair;
import duia.duiaapp.login.register.entity.StringIntPair;
import duia.duiaapp.login.register.presenter.RegisterSetNickPresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户注册设置密码
 */

public class RegisterSetPWFragment
        extends MvpFragment<RegisterSetNickPresenter>
        implements RegisterPasswordView, RegisterInfoView {

    private TextView nextButton;
    private ClearEditText passwordInput;
    /**
     * Stays 0 without the phone and code extras and is -1 when they exist but task is absent; 11
     * changes the title.
     */
    private int task;
    private String phone;
    private String code;
    private TextView titleView;
    private LoginLoadingLayout loadingLayout;
    /**
     * Label handed to CommonUtils.setInputFilter together with the password box.
     */
    private TextView filterHint;


    @Override
    protected RegisterSetNickPresenter createPresenter(BaseView requestCallback) {
        return new RegisterSetNickPresenter(this);
    }

    @Override
    public void findView(View convertView, Bundle savedInstanceState) {
        nextButton = FBIF(R.id.tv_registersetpw_next);
        passwordInput = FBIF(R.id.act_registersetpw_inputpw);
        titleView = FBIF(R.id.iv_bindphone_title);
        filterHint = FBIF(R.id.tv_registersetpw_filterhint);
        loadingLayout = FBIF(R.id.fl_registersetpw_loading);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registersetpw;
    }

    @Override
    public void initDataBeforeView() {
        // Extras are read only when both the phone and the code are present.
        if (getActivity().getIntent().getStringExtra("phone") != null && getActivity().getIntent().getStringExtra("code") != null) {
            task = getActivity().getIntent().getIntExtra("task", -1);
            phone = getActivity().getIntent().getStringExtra("phone");
            code = getActivity().getIntent().getStringExtra("code");
            // Keeps the first three and last four characters around four asterisks, so
            // "12345678901" becomes "123****8901"; a phone of any other length leaves maskedPhone
            // unchanged.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            }
        }
    }

    @Override
    public void initView(View convertView, Bundle savedInstanceState) {
        // The phone label in this layout is hidden but still takes its space.
        FBIF(R.id.tv_registersetpw_showp).setVisibility(View.INVISIBLE);
        if (task != -1 && task == 11) {
            titleView.setText(ApplicationsHelper.getContext().getString(R.string.str_login_e_setpw));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getPhone(StringIntPair pair) {
        if (pair.text != null && !TextUtils.isEmpty(pair.text)) {
            phone = pair.text;
            // Recomputes the mask so it follows the newest phone event.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getCode(IntStringPair pair) {
        if (pair.text != null && !TextUtils.isEmpty(pair.text)) {
            code = pair.text;
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

        BindingClickHelper.bindClick(nextButton, this);
        //判断是否启用下一步按钮

        BindingClickHelper.bindTextChanges(passwordInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Next looks enabled from 8 characters up; the 20-character limit and the
                // character rule are checked only on click.
                if (s.length() >= 8) {
                    LoginUISettingHelper.setClick(nextButton);
                    nextButton.setClickable(true);
                }
                else {
                    LoginUISettingHelper.setNoClick(nextButton);
                }
            }
        });

        //判断文本输入
        CommonUtils.setInputFilter(passwordInput, filterHint);
    }

    @Override
    public void showContentView() {
        if (loadingLayout != null) {
            loadingLayout.showContent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (loadingLayout != null && loadingLayout.isLoading()) {
            if (isVisibleToUser) {
                loadingLayout.showContent();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_registersetpw_next) { //点击下一步
            //隐藏软键盘
            CommonUtils.hideSoftKeyboard((Context) getActivity());
            // After spaces are removed, the password must have 8 to 20 characters and pass
            // CommonUtils.isPasswordValid; otherwise a toast is shown and no request is sent.
            // There is no network check here before loading is shown.
            if (TextUtils.isEmpty(getPasswordInput()) || (getPasswordInput()).length() < 8 || (getPasswordInput()).length() > 20 || !CommonUtils.isPasswordValid(
                    getPasswordInput())) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erronlength));
            }
            else {
                loadingLayout.showLoading();
                getPresenter().userRegist();
            }
        }
    }

    /**
     * Empty until an 11-character phone arrives; returned as this page's nickname.
     */
    String maskedPhone = "";

    @Override
    public String getNickname() {
        // This page has no nickname input, so the masked phone stands as the nickname sent to the
        // presenter.
        return maskedPhone;
    }

    @Override
    public void onRegisterSuccess(UserInfoEntity userInfoEntityBean) {
        // Same order as the nickname page: statistics, session id, database, then navigation, all
        // inside one try block.
        try {
            loadingLayout.showContent();
            UmengTJHelper.tjRegisterSuccessUmg("手机号注册成功");
            com.evdanix.tongji.api.TongjiUserHelper.setUserInfo(userInfoEntityBean.getId(), userInfoEntityBean.getMobile(), userInfoEntityBean.getEmail(
            ), userInfoEntityBean.getStudentName(), userInfoEntityBean.username, "", "", "", "", "");
            AppPreferences.saveUserInfoSid(userInfoEntityBean.getSid());
            //保存到数据库
            LoginDataManager.getInstance().insertUserInfo(getActivity(), userInfoEntityBean);

            if (LoginConstants.IS_NEED_REGISTER_ENDVIEW) {
                //需要时进到注册完成页面
                Intent intent = new Intent(getActivity(), RegisterEndActivity.class);
                startActivity(intent);
            }
            else {
                //否则直接完成登录
                LoginManager.getInstance().finishLogin(getActivity());
            }


        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because the nickname here comes from the phone, not from user input.
     */
    @Override
    public void showNickSuggestions(String suggestions) {

    }

    @Override
    public void submitNickname(String suggestions) {

    }

    public String getPasswordInput() {
        // Spaces are removed anywhere in the text, so the value that is checked and sent can be
        // shorter than what the user sees.
        return passwordInput.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public String getPasswordValue() {
        // Reads the live input box, while the nickname page returns a password it received by
        // event.
        return getPasswordInput();
    }

    @Override
    public String getPhoneValue() {
        return phone;
    }

    @Override
    public String getCodeValue() {
        return code;
    }


}
