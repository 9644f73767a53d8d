/*
 * Holds a device-verification step: it shows the phone to be checked and, on tap, either sends a
 * verification code through ChangeDevicePresenter or reuses a countdown that is still running,
 * then opens LoginVerifyCodeActivity. The presenter reads the number through getPhone and reports
 * a sent code through showError. Extras naming a calling app's broadcast action and package are
 * carried forward, so back reports cancellation (stateType 400) and a Reserved event reports
 * success (stateType 200) to that app.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.base.view.BaseView;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.model.misc.Reserved;
import duia.duiaapp.login.presenter2.ChangeDevicePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginIdentityVerifyActivity extends MvpActivity<ChangeDevicePresenter> implements LoginInputView {
    private TitleView titleView;
    private TextView statusTextView;
    private LoginLoadingLayout loadingLayout;
    private String phone;
    private String thirdAuthorAction;
    /**
     * Together with thirdAuthorAction, read in initDataAfterView and passed unchanged to
     * LoginVerifyCodeActivity.
     */
    private String thirdOtherPackage;

    private void notifyThirdPartyResult() {
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 400);
            sendBroadcast(intent);
            Intent intent2 = new Intent(thirdOtherPackage);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent2);
        }
    }

    @Override
    public String getPhone() {
        return phone;
    }

    /**
     * This screen has no password input, so it returns "".
     */
    @Override
    public String getPassword() {
        return "";
    }

    @Override
    protected ChangeDevicePresenter createPresenter(BaseView view) {
        return new ChangeDevicePresenter(this);
    }

    @Override
    public void findView(View parent, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.titleview);
        statusTextView = (TextView) FBIA(R.id.tv_login_status_verify);
        loadingLayout = (LoginLoadingLayout) FBIA(R.id.fl_status_verify);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_identityverify;
    }

    @Override
    public void initDataAfterView() {
        thirdAuthorAction = getIntent().getStringExtra("thirdAuthorAction");
        thirdOtherPackage = getIntent().getStringExtra("thirdOtherPackage");
    }

    @Override
    public void initDataBeforeView() {
        // Read before the views are built so getPhone is ready for the presenter.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(statusTextView,this);
    }

    @Override
    public void initView(View parent, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white)
                .setMiddleTv("", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        notifyThirdPartyResult();
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        /**
         * 返回时退出进入设备验证时发生的弹窗回传事件
         */
        notifyThirdPartyResult();
        // Back reports cancellation to a calling app, then closes without calling super.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_status_verify) {
            loadingLayout.showLoading();
            // Reuses the running countdown only when it is above zero and was started for this
            // same phone; a stored number that is empty or different sends a new code.
            if (CountDownTimerUtil.getCurrentTime() > 0 && AppPreferences.getLoginPhone() != null && !TextUtils.isEmpty(AppPreferences.getLoginPhone()) && getPhone().equals(AppPreferences.getLoginPhone())) {
                // Example: with 35 seconds left and a matching stored phone, 35 is saved and the
                // verify-code screen opens without a new send.
                AppPreferences.saveLoginDownTime(CountDownTimerUtil.getCurrentTime());
                goToVerifyCode();
            } else {
                // The presenter receives 1 here; showError then receives the result.
                getPresenter().sendCode(1);
            }
        }
    }
    public void goToVerifyCode() {
        Intent intent = new Intent(this, LoginVerifyCodeActivity.class);
        intent.putExtra("thirdAuthorAction", thirdAuthorAction);
        intent.putExtra("thirdOtherPackage", thirdOtherPackage);
        if (phone != null && !TextUtils.isEmpty(phone)) {
            intent.putExtra("identityverifyphone", phone);
        }
        startActivity(intent);
        // This screen closes after the hand-off, so back from the code screen does not return
        // here.
        finish();
    }

    @Override
    public void clearInput() {
        loadingLayout.showContent();
    }

    /**
     * Called after a code was sent: 1 and 2 choose between two success toasts, other values show
     * none. Every value then starts a 60-second timer, saves the phone and 60 as the countdown
     * start, and moves to code entry.
     */
    @Override
    public void showError(int i) {
        loadingLayout.showContent();
        if (i == 1) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessToObtainVCode));
        } else if (i == 2) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.toast_d_sucessVoiceCode));
        }
        CountDownTimerUtil.Start(60);
        AppPreferences.saveLoginPhone(getPhone());
        AppPreferences.saveLoginDownTime(60);
        goToVerifyCode();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showUserInfo(UserInfoEntity userInformation) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(Reserved r) {
        try {
            if (!TextUtils.isEmpty(thirdAuthorAction)) {
                Intent intent = new Intent(thirdAuthorAction);
                intent.putExtra("stateType", 200);
                sendBroadcast(intent);
                Intent intent2 = new Intent(thirdOtherPackage);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent2);
                // With a calling app, success is broadcast as stateType 200 and the process ends,
                // so the finish below runs only without one.
                System.exit(0);
            }
            if (!isFinishing()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
