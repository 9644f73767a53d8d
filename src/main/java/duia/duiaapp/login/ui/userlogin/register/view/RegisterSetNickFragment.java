/*
 * Collects a nickname as the last registration step and submits the registration through
 * RegisterSetNickPresenter, which is given this fragment as its RegisterInfoView. Phone, code and
 * task are read from the host activity's intent before the view is built. Password, phone and code
 * can also arrive later as EventBus events, and each event overwrites its field only when its text
 * is non-empty. Tapping finish shows the loading overlay and asks the presenter to check the
 * nickname. submitNickname starts the registration, showNickSuggestions fills three tappable
 * alternatives, and onRegisterSuccess stores the user and leaves the page.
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
import duia.duiaapp.login.register.entity.StringIntRecord;
import duia.duiaapp.login.register.presenter.RegisterSetNickPresenter;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户注册设置昵称 Fragment
 */

public class RegisterSetNickFragment
        extends MvpFragment<RegisterSetNickPresenter>
        implements RegisterInfoView {

    private TextView finishButton;
    private ClearEditText nickInput;
    /**
     * Three labels for suggested nicknames: showNickSuggestions fills them, and tapping one copies
     * its text into nickInput.
     */
    private TextView repetitionHint1, repetitionHint2, repetitionHint3;
    private TextView repetitionHintText;

    /**
     * Password sent with the registration, read through getPasswordValue; only the getPassword
     * event handler sets it, so it stays null until a StringIntRecord with non-empty text arrives.
     */
    private String password;
    /**
     * Stays 0 when the phone or code extra is missing, and becomes -1 when both are present but
     * the task extra is absent; a value of 11 changes the title in initView.
     */
    private int task;
    private String phone;
    private String code;
    private TextView titleView;
    private LoginLoadingLayout loadingLayout;


    @Override
    protected RegisterSetNickPresenter createPresenter(BaseView requestCallback) {
        // The presenter holds this fragment as its view, so it reads the nickname, password, phone
        // and code through the getters below.
        return new RegisterSetNickPresenter(this);
    }

    @Override
    public void findView(View convertView, Bundle savedInstanceState) {
        finishButton = FBIF(R.id.tv_registersetnick_finish);
        nickInput = FBIF(R.id.act_registersetnick_inputnick);
        repetitionHint1 = FBIF(R.id.tv_login_repetition_hint1);
        repetitionHint2 = FBIF(R.id.tv_login_repetition_hint2);
        repetitionHint3 = FBIF(R.id.tv_login_repetition_hint3);
        repetitionHintText = FBIF(R.id.tv_login_repetition_hint);
        titleView = FBIF(R.id.tv_registervcode_title);
        loadingLayout = FBIF(R.id.fl_registersetnick_loading);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registersetnick;
    }

    @Override
    public void initDataBeforeView() {

        // Intent values are read only when both the phone and the code extras exist; otherwise the
        // fields keep their defaults until events fill them.
        if (getActivity().getIntent().getStringExtra("phone") != null && getActivity().getIntent().getStringExtra("code") != null) {
            task = getActivity().getIntent().getIntExtra("task", -1);
            phone = getActivity().getIntent().getStringExtra("phone");
            code = getActivity().getIntent().getStringExtra("code");
        }
    }

    @Override
    public void initView(View convertView, Bundle savedInstanceState) {
        // Only a task of exactly 11 swaps the title text.
        if (task != -1 && task == 11) {
            titleView.setText(ApplicationsHelper.getContext().getString(R.string.str_login_e_setnick));
        }

    }

    //接收getpassword来的密码
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getPassword(StringIntRecord record) {
        // Null or empty text is ignored, so a blank event cannot wipe a password that arrived
        // earlier.
        if (record.text != null && !TextUtils.isEmpty(record.text)) {
            password = record.text;
        }
    }

    //接收phone来的手机号
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getPhone(StringIntPair pair) {
        if (pair.text != null && !TextUtils.isEmpty(pair.text)) {
            phone = pair.text;
        }
    }

    //接收验证码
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
        BindingClickHelper.bindClick(finishButton, this);
        BindingClickHelper.bindClick(repetitionHint1, this);
        BindingClickHelper.bindClick(repetitionHint2, this);
        BindingClickHelper.bindClick(repetitionHint3, this);
        //判断文本输入
        BindingClickHelper.bindTextChanges(
                nickInput, new TextChangeListener() {
                    @Override
                    public void onTextChanged(CharSequence s) {
                        // Any non-empty input enables finish, and clearing the field back to zero
                        // length gives the button its disabled look.
                        if (s.length() > 0) {
                            LoginUISettingHelper.setClick(finishButton);
                            finishButton.setClickable(true);
                        }
                        else {
                            LoginUISettingHelper.setNoClick(finishButton);
                        }
                    }
                }
        );
    }

    @Override
    public void showContentView() {
        if (loadingLayout != null) {
            loadingLayout.showContent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment becomes visible while the loading overlay is still up, the overlay is
        // dropped so the page is not left blocked; hiding the fragment changes nothing.
        if (loadingLayout != null && loadingLayout.isLoading()) {
            if (isVisibleToUser) {
                loadingLayout.showContent();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_registersetnick_finish) {//点击完成

            //隐藏软键盘
            CommonUtils.hideSoftKeyboard((Context) getActivity());

            // Without network, a toast is shown and loading never starts, so the user can try
            // again.
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            loadingLayout.showLoading();
            // The presenter reads the value through getNickname; the overlay stays until
            // showNickSuggestions, onRegisterSuccess or showContentView clears it.
            getPresenter().checkNick();
        }
        else if (id == R.id.tv_login_repetition_hint1) {//建议昵称1
            nickInput.setText(repetitionHint1.getText().toString());
        }
        else if (id == R.id.tv_login_repetition_hint2) {//建议昵称2
            nickInput.setText(repetitionHint2.getText().toString());
        }
        else if (id == R.id.tv_login_repetition_hint3) {//建议昵称3
            nickInput.setText(repetitionHint3.getText().toString());
        }
    }

    /*获取用户名*/
    @Override
    public String getNickname() {
        // Trims and then removes every remaining space, so " my name " becomes "myname".
        return nickInput.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void showNickSuggestions(String nicknames) {
        try {
            loadingLayout.showContent();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The first and last characters are dropped, spaces are removed, and the rest is split on
        // commas into at most three parts; "[ann, bob, cat]" gives ann, bob and cat.
        StringBuilder sb = new StringBuilder(nicknames);
        String replace = sb.substring(1, nicknames.length() - 1).replace(" ", "");
        List<String> names = Arrays.asList(replace.split(",", 3));
        // The three labels show only while the typed nickname is under 7 characters, but the hint
        // text below them is made visible in both cases.
        if (nickInput.getText().length() < 7) {
            repetitionHint1.setVisibility(View.VISIBLE);
            repetitionHint2.setVisibility(View.VISIBLE);
            repetitionHint3.setVisibility(View.VISIBLE);
            repetitionHint1.setText(names.get(0));
            repetitionHint2.setText(names.get(1));
            repetitionHint3.setText(names.get(2));
        }
        else {
            repetitionHint1.setVisibility(View.GONE);
            repetitionHint2.setVisibility(View.GONE);
            repetitionHint3.setVisibility(View.GONE);
        }
        repetitionHintText.setVisibility(View.VISIBLE);
    }

    @Override
    public void submitNickname(String nickname) {
        // The nickname argument is not used; userRegist reads the current values through the
        // getters.
        loadingLayout.showLoading();
        getPresenter().userRegist();
    }

    @Override
    public void onRegisterSuccess(UserInfoEntity userInfoEntityBean) {
        // All success steps share one try block, so an exception in any step is printed and the
        // remaining steps, including navigation, are skipped.
        try {
            loadingLayout.showContent();
            UmengTJHelper.tjRegisterSuccessUmg("手机号注册成功");
            com.evdanix.tongji.api.TongjiUserHelper.setUserInfo(userInfoEntityBean.getId(), userInfoEntityBean.getMobile(), userInfoEntityBean.getEmail(
            ), userInfoEntityBean.getStudentName(), userInfoEntityBean.username, "", "", "", "", "");
            // The session id goes to preferences and the full entity to the local database before
            // the page is left.
            AppPreferences.saveUserInfoSid(userInfoEntityBean.getSid());
            //保存到数据库
            LoginDataManager.getInstance().insertUserInfo(getActivity(), userInfoEntityBean);

            // The LoginConstants flag decides between opening RegisterEndActivity and ending the
            // login flow at once.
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

    @Override
    public String getPasswordValue() {
        return password;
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
