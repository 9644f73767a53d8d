/*
 * Runs the verification-code step that binds a phone number to a third-party account. A
 * PageMetaEntity event supplies the phone and bindType, shows the masked number and starts the
 * resend countdown; typing a six-character code then calls requestVcode without a tap. For
 * bindType 4 or 1 the code goes with the third-party ids from the intent to submitRegistration,
 * otherwise PasswordPresenter verifies it, and results return through onCodeSent, onLoginSuccess,
 * onLoadFinished or onNextEnabled.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.base.view.IBaseView;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.auth.entity.PageMetaEntity;
import duia.duiaapp.login.auth.entity.PageValueEntity;
import duia.duiaapp.login.auth.presenter.PasswordPresenter;
import duia.duiaapp.login.model.misc.Reserved;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.retrieve.bean.PageInfo;
import duia.duiaapp.login.retrieve.bean.StepInfo;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.login.view.ReplaceWeChatActivity;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthVcodeFragment extends MvpFragment<PasswordPresenter> implements AuthVcodeView{
    /**主标题*/
    private TextView titleView;
    /**填充手机号*/
    private TextView phoneHintView;
    /**验证码获取按钮*/
    private TextView obtainButton;
    /**验证码输入框*/
    private AutoCompleteLoginView codeInput;
    /**下一步按钮*/
    private TextView nextButton;
    /**加载框*/
    private LoginLoadingLayout loadingLayout;
    /**手机号*/
    private String phoneNumber;
    /**计时器用来计算验证码的获取时间*/
    private CountDownTimer countDownTimer;
    /**
     * Third-party ids, nickname and avatar URL read from intent extras and forwarded to
     * submitRegistration.
     */
    String openId;
    String unionId;
    String nickName;
    String thirdUrl;
    /**
     * Copied from the count of a PageMetaEntity event; it stays 0 until then, which routes next
     * and requestVcode to plain code verification.
     */
    int bindType;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        nextButton = FBIF(R.id.tv_bindvcode_next);
        titleView = FBIF(R.id.iv_bindvcode_title);
        phoneHintView = FBIF(R.id.tv_bindvcode_showp);
        codeInput = FBIF(R.id.act_bindvcode_inputvcode);
        obtainButton = FBIF(R.id.tv_bindvcode_vcodeobtain);
        loadingLayout = FBIF(R.id.fl_bindvcode_loading);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindvcode;
    }

    /**
     * Pulls the third-party values from the host activity's intent into the fields above.
     */
    @Override
    public void initDataBeforeView() {
        unionId = getActivity().getIntent().getStringExtra("third_unionId");
        openId = getActivity().getIntent().getStringExtra("third_openId");
        nickName = getActivity().getIntent().getStringExtra("third_nick_name");
        thirdUrl = getActivity().getIntent().getStringExtra("third_url");
        getActivity().getIntent().getStringExtra("third_key");
        getActivity().getIntent().getIntExtra("third_keytype",-1);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(nextButton,this);
        BindingClickHelper.bindClick(obtainButton,this);
        // Exactly six characters highlights next but keeps it unclickable while requestVcode runs,
        // blocking a second submit; requestVcode's no-network branch, onCodeSent and onNextEnabled
        // make it clickable again. Any other length, seven included, greys it out.
        BindingClickHelper.bindTextChanges(codeInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                if ( text.length() == 6) {
                    LoginUISettingHelper.setClick(nextButton);
                    nextButton.setClickable(false);

                    requestVcode();
                } else {
                    LoginUISettingHelper.setNoClick(nextButton);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setText(getText(R.string.str_login_e_bindphone));

    }

    /**
     * Next follows the same bindType split as requestVcode, while the obtain button checks the
     * network before opening the SMS-or-voice dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 下一步
        if (id == R.id.tv_bindvcode_next) {
            if(bindType==4||bindType==1){
                submitThirdRegister();
            }else{
                requestVcode();
            }
        // 验证码的获取
        } else if (id == R.id.tv_bindvcode_vcodeobtain) {
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }

            showSendCodeDialog();
        }
    }

    /**
     * Stopping the timer here also runs its onFinish, resetting the stored countdown to 0.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //去掉loading框
        if(loadingLayout!=null&&loadingLayout.isLoading()){
            if(isVisibleToUser)
                loadingLayout.showContent();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Hides loading, publishes the returned string in a PageValueEntity for other subscribers and
     * re-enables next.
     */
    @Override
    public void onCodeSent(String sentCode) {
        loadingLayout.showContent();
        EventBusUtils.post(new PageValueEntity(sentCode,1,2));
        nextButton.setClickable(true);
    }

    /**
     * For bindType 4 the user, phone and nickname (sent as both nickName and nowNickName) go to a
     * new activity with replaceStatus true and a Reserved event is posted, leaving loading as is;
     * any other type hides loading and logs in through LoginManager.
     */
    @Override
    public void onLoginSuccess(UserInfoEntity user) {
        if(bindType==4){
            Intent intent = new Intent(getActivity(), ReplaceWeChatActivity.class);
            intent.putExtra("nickName",nickName);
            intent.putExtra("phone",getPhoneNumber());
            intent.putExtra("nowNickName",nickName);
            intent.putExtra("replaceStatus",true);
            intent.putExtra("userInfo",user);
            startActivity(intent);
            EventBusUtils.post(new Reserved());
        }else {
            loadingLayout.showContent();
            LoginManager.getInstance().login(getActivity(),user);
        }
    }

    @Override
    public void onLoadFinished() {
        loadingLayout.showContent();
    }

    @Override
    public void onNextEnabled() {
        loadingLayout.showContent();
        if (nextButton != null) {
            nextButton.setClickable(true);
        }
    }


    /**
     * Trimmed code text, also passed directly to submitRegistration.
     */
    @Override
    public String getVcode() {
        return codeInput.getText().toString().trim();
    }


    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * 从短信中获取验证码，并将其设置
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCodeByReceiver(final SMSContent content) {
        // Ignores an SMS event arriving before the input is bound, and an empty code never
        // overwrites the field.
        if (null != codeInput && !TextUtils.isEmpty(content.dynamicCode)) {
            codeInput.setText(content.dynamicCode);
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(PageMetaEntity event) {
        String phone = event.title;
        // For a title such as 12345678901 the hint is filled with 123 and 901, taken from indices
        // 0-2 and 8-10; the countdown then resumes from the seconds stored in AppPreferences.
        if (phone != null && phone.length() > 0) {
            this.phoneNumber = event.title;
            this.bindType = event.count;
            phoneHintView.setText(String.format(getString(R.string.str_login_e_showphone),
                    phoneNumber.substring(0, 3), phoneNumber.substring(8, 11)));
            startCountdown(AppPreferences.getLoginDownTime());
        }
    }
    /**
     * 倒计时
     *
     * @param second
     *            : 倒计时的秒数
     */
    private void startCountdown(int second) {
        // Cancelling any previous timer keeps a single countdown; its forced onFinish stores 0,
        // which does not affect this run because second was already read.
        stopTimer();
        // Seconds become milliseconds, e.g. 60 gives 60000 with a tick each second; the label
        // shows whole seconds left by integer division.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                obtainButton.setTextColor(ContextCompat.getColor(ApplicationsHelper.getContext(),R.color.cl_999999));
                obtainButton.setText("重新获取 (" + millisUntilFinished / 1000 + ")");
                obtainButton.setClickable(false);
            }

            @Override
            public void onFinish() {
                obtainButton
                        .setText("重新获取");
                obtainButton.setTextColor(ContextCompat.getColor(ApplicationsHelper.getContext(),R.color.cl_47c88a));
                obtainButton.setClickable(true);
                // Clearing the stored time keeps the next countdown from resuming a stale value.
                AppPreferences.saveLoginDownTime(0);
            }
        };
        countDownTimer.start();
    }

    /**
     * cancel alone does not call onFinish, so it is invoked here to restore the obtain button and
     * clear the stored time.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }

    }

    /**选择语音还是短信*/
    private void showSendCodeDialog() {
        // Each choice only posts an event, StepInfo(4) for SMS and PageInfo(1) for voice; sending
        // happens in subscribers of those events.
        LoginSendCodeDialog dialog = LoginSendCodeDialog.getInstance();
        dialog.loginDialogOnClick(new LoginSendCodeDialog.loginDialogClick() {
            @Override
            public void msgSend() {
                EventBusUtils.post(new StepInfo(4));
            }

            @Override
            public void voiceSend() {
                EventBusUtils.post(new PageInfo(1));
            }
        });
        dialog.show( getFragmentManager(), null);
    }
    /**
     * 请求验证码
     */
    private void requestVcode() {
        //隐藏键盘
        CommonUtils.hideSoftKeyboard(getActivity());
        // Without network it shows a toast and makes next clickable again, undoing the listener's
        // lock; otherwise it shows loading and either registers (bindType 4 or 1) or asks the
        // presenter to verify the code.
        if( !CommonUtils.isNetworkAvailable()){
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
            nextButton.setClickable(true);
            return;
        }
        loadingLayout.showLoading();
        if(bindType==4||bindType==1){
            submitThirdRegister();
        }else{
            getPresenter().verifyVcode();
        }

    }

    /**
     * PasswordPresenter receives this fragment as its view, so its results come back through the
     * AuthVcodeView callbacks.
     */
    @Override
    protected PasswordPresenter createPresenter(com.evdanix.tool_core.base.view.BaseView support) {
        return new PasswordPresenter(this);
    }

    private void submitThirdRegister(){
        //隐藏键盘
        CommonUtils.hideSoftKeyboard(getActivity());
        // Without network only a toast is shown. The request carries phone, code, both ids,
        // nickname, avatar URL, a device id from getUniqueId and the login type as a string.
        if( !CommonUtils.isNetworkAvailable()){
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_login_nonetwork));
            return;
        }
        loadingLayout.showLoading();
        //第三方登陆用户注册
        getPresenter().submitRegistration(getPhoneNumber(),
                getVcode(), unionId, openId, nickName, thirdUrl,
                CommonUtils.getUniqueId(getActivity()), LoginConstants.LOGINTYPE + "",false);

    }

}
