/*
 * Drives the SMS code step of registration: it shows part of the phone, runs a resend countdown
 * and verifies the typed code through RegisterVcodePresenter, which reads the code via
 * getVcodeInput and the phone via getPhoneValue. The phone arrives as a StringIntPair event, and
 * that event also starts the countdown using the time stored in AppPreferences. A code reaching
 * six characters is verified at once, whether it was typed or filled in from an SMSContent event.
 * On success the code is posted as an IntStringPair, the event type the password and nickname
 * pages store as their code.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.base.view.BaseView;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.register.entity.IntStringPair;
import duia.duiaapp.login.register.entity.StringIntPair;
import duia.duiaapp.login.register.presenter.RegisterVcodePresenter;
import duia.duiaapp.login.retrieve.bean.PageInfo;
import duia.duiaapp.login.retrieve.bean.StepInfo;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户注册验证码Fragment
 */

public class RegisterVcodeFragment
        extends MvpFragment<RegisterVcodePresenter>
        implements RegisterVcodeView {


    private TextView nextButton;
    private TextView phoneHint;
    private TextView obtainButton;
    private AutoCompleteLoginView vcodeInput;

    /**
     * Set only by eGetPhone, so it is null before that event.
     */
    private String phone;

    /**
     * startCountDown and onDestroy stop the previous timer first, so only one countdown drives the
     * button.
     */
    private CountDownTimer cdt;

    private LoginLoadingLayout loadingLayout;

    @Override
    protected RegisterVcodePresenter createPresenter(BaseView requestCallback) {
        return new RegisterVcodePresenter(this);
    }

    @Override
    public void findView(View convertView, Bundle savedInstanceState) {
        nextButton = FBIF(R.id.tv_registervcode_next);
        phoneHint = FBIF(R.id.tv_registervcode_showp);
        vcodeInput = FBIF(R.id.act_vcodelogin_inputvcode);
        loadingLayout = FBIF(R.id.fl_registercode_loading);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_registervcode;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initView(View convertView, Bundle savedInstanceState) {
        // Resend button; the countdown also rewrites its label each second.
        obtainButton = FBIF(R.id.tv_vcodelogin_vcodeobtain);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(nextButton, this);
        BindingClickHelper.bindClick(obtainButton, this);

        BindingClickHelper.bindTextChanges(vcodeInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Exactly six characters submit at once. Both branches leave the button
                // unclickable, and onVcodeSent, onVcodeFailed or a missing network make it
                // clickable again, which blocks a second submit while a request runs.
                if (s.length() == 6) {
                    nextButton.setBackgroundResource(R.drawable.shape_login_corner_point);
                    nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_ffffff));
                    nextButton.setClickable(false);
                    requestRegister();
                }
                else {
                    nextButton.setBackgroundResource(R.drawable.shape_login_corner);
                    nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_999999));
                    nextButton.setClickable(false);
                }
            }
        });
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

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void eGetPhone(StringIntPair pair) {
        // Null or invalid text is ignored, leaving the phone, the hint and the timer untouched.
        if (pair == null || !CommonUtils.isValidString(pair.text)) {
            return;
        }
        phone = pair.text;
        // Shows characters 0 to 2 and 8 to 10, the first and last three of an 11-character number:
        // "12345678901" shows 123 and 901.
        phoneHint.setText(String.format(getString(R.string.str_login_e_showphone), pair.text.substring(0, 3), pair.text.substring(8, 11)));
        // The length comes from the stored time; after a countdown finishes that value is 0, and a
        // 0 second timer finishes at once and re-enables resend.
        startCountDown(AppPreferences.getLoginDownTime());
    }

    /**
     * 倒计时
     *
     * @param second
     */
    private void startCountDown(int second) {
        stopTimer();
        // Total time in milliseconds with a one-second tick; for 60 the label counts down from
        // about 60 while the button stays unclickable.
        cdt = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                obtainButton.setTextColor(ContextCompat.getColor(ApplicationsHelper.getContext(), R.color.cl_999999));
                obtainButton.setText("重新获取 (" + millisUntilFinished / 1000 + ")");
                obtainButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                obtainButton.setText("重新获取");
                obtainButton.setTextColor(ContextCompat.getColor(ApplicationsHelper.getContext(), R.color.cl_47c88a));
                obtainButton.setClickable(true);
                // Clearing the stored time means the next eGetPhone starts with no wait.
                AppPreferences.saveLoginDownTime(0);//清空缓存时间
            }
        };
        cdt.start();
    }

    private void stopTimer() {
        // cancel alone does not call onFinish, so it is called directly to restore the button and
        // clear the stored time; this also happens when a new countdown replaces the old one and
        // on destroy.
        if (cdt != null) {
            cdt.cancel();
            cdt.onFinish();
        }
    }

    //显示选择Dialog
    private void showSendCodeDialog() {
        LoginSendCodeDialog loginSendCodeDialog = LoginSendCodeDialog.getInstance();
        loginSendCodeDialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void msgSend() {
                // Each choice only posts its own event for other subscribers; this fragment does
                // not send the code itself.
                EventBusUtils.post(new StepInfo(2));
            }

            @Override
            public void voiceSend() {
                EventBusUtils.post(new PageInfo(3));
            }
        });
        loginSendCodeDialog.show(getFragmentManager(), null);
    }

    //直接获取到短信
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getCodeByReceiver(SMSContent smsContent) {
        // Setting the text fires the text watcher, so a six-character SMS code is submitted
        // without a tap.
        if (vcodeInput != null && !TextUtils.isEmpty(smsContent.dynamicCode)) {
            vcodeInput.setText(smsContent.dynamicCode);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_registervcode_next) {  //页面跳转
            requestRegister();
        }
        else if (id == R.id.tv_vcodelogin_vcodeobtain) { //获取验证码
            // Without network the dialog is not shown.
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            showSendCodeDialog();
        }
    }

    private void requestRegister() {
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
            // Re-enables next, because the six-character watcher made it unclickable before
            // calling here.
            nextButton.setClickable(true);
            return;
        }

        loadingLayout.showLoading();
        // The loading overlay stays until onVcodeSent or onVcodeFailed.
        getPresenter().verifyVcode();
    }

    /**
     * 验证码请求成功
     */
    @Override
    public void onVcodeSent(String vcode) {
        loadingLayout.showContent();
        //将获得到的验证码传到下一个界面
        IntStringPair smsContent = new IntStringPair(vcode, 1, 2);
        EventBusUtils.post(smsContent);
        nextButton.setClickable(true);
    }

    /**
     * 验证码请求失败
     */
    @Override
    public void onVcodeFailed() {
        loadingLayout.showContent();
        if (nextButton != null)
            nextButton.setClickable(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here also resets the stored countdown time to 0 through onFinish.
        stopTimer();
    }

    @Override
    public String getVcodeInput() {
        // Only trimmed; inner spaces are kept, unlike in the password and nickname getters.
        return vcodeInput.getText().toString().trim();
    }

    @Override
    public String getPhoneValue() {
        return phone;
    }


}
