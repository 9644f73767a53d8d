/*
 * Account cancellation screen. It reads the phone number and user id from the intent and starts a
 * liveness licence fetch in the background. Tapping the cancel button asks LogoutPresenter to
 * delete the account, and onUserDeleted chooses the next step from the returned mode: a toast, a
 * face check, or sending a verification code through the MVP presenter. The code-send outcomes
 * hand off to LogoutVerifyCodeActivity, and a passed face check hands off to
 * FaceCheckResultActivity. Both hand-offs close this screen. The notice link opens a web page
 * chosen by the API environment.
 */
package duia.duiaapp.login.ui.logout;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.gyf.immersionbar.BarHide;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.logout.presenter.LogoutPresenter;
import duia.duiaapp.login.ui.logout.presenter.LogoutVerifyCodePresenter;
import duia.duiaapp.login.ui.logout.presenter.LogoutView;

/**
 * Two presenters are in use: the one built in createPresenter sends codes, and the separately
 * built LogoutPresenter handles the delete request.
 */
public class LogoutActivity extends MvpActivity<LogoutVerifyCodePresenter> implements
        duia.duiaapp.login.ui.logout.e.LogoutView, duia.duiaapp.login.ui.logout.e.LogoutPresenter, LogoutView {
    TitleView titleView;
    public String myPhone;
    /**
     * Both stay -1 until onUserDeleted fills them from the server response.
     */
    int checkCountFromServer = -1;
    int logoutMode = -1;
    /**
     * Copied from checkCountFromServer only when face cancellation has attempts left; it is
     * forwarded as "count".
     */
    private int checkCount;
    /**
     * -1 when the intent carries no userId.
     */
    long userId;
    TextView logoutButton;
    TextView accountNoticeTv;
    LogoutPresenter logoutPresenter;

    @Override
    public String getPhone() {
        return myPhone;
    }


    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.logout_title);
        logoutButton = (TextView) FBIA(R.id.act_logout);
        accountNoticeTv = (TextView) FBIA(R.id.logoutAccountNotice);
    }


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    public void initDataBeforeView() {
        logoutPresenter = new LogoutPresenter(this);
        Intent intent = getIntent();
        // Without the extra, myPhone stays null and fails the phone check in sendVerifyCode.
        if (intent.getStringExtra("myphone") != null) {
            myPhone = intent.getStringExtra("myphone");
        }
        userId = intent.getIntExtra("userId", -1);
        // Started here, before any click, on a background thread that nothing waits on.
        initLivenessLicense();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar text on a white bar; init applies the settings.
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.hideBar(BarHide.FLAG_SHOW_BAR);
        mImmersionBar.init();
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(logoutButton, this);
        BindingClickHelper.bindClick(accountNoticeTv, this);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.cl_00000000).setMiddleTv("账号注销", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public void initDataAfterView() {

    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(int sendCodeType) {
        // A null or malformed phone number shows a toast and sends nothing.
        if (!CommonUtils.isPhoneNumber(myPhone)) {
            ToastUtils.showCenterToast(
                    ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_errophone));
            return;
        }
        getPresenter().sendVerifyCode(1);
    }

    @Override
    public void onDeleteFailed(String error) {
        // Logs the caller's line number, taken from stack trace index 2, together with the error.
        Log.e("LogoutActivity", "(delUserModeError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->" + error);
        ToastUtils.showCenterToast("请求失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches startLivenessActivity. The type is fixed at -7 here rather than
        // read from the intent.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            bundle.putInt("type", -7);
            bundle.putInt("count", checkCount);
            bundle.putLong("userId", userId);
            bundle.putString("myphone", myPhone);
            Intent intent = new Intent(LogoutActivity.this, FaceCheckResultActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The network check runs before the id test, so it covers both the cancel button and the
        // notice link.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_net_error_tip));
            return;
        }
        if (id == R.id.act_logout) {
            logoutPresenter.deleteAccount(userId);
        } else if (id == R.id.logoutAccountNotice) {
            // An api_env value outside the three known ones leaves the URL empty.
            String url = "";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url = "https://list.rd.service.example/cancellation";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url = "https://list.test.service.example/cancellation";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url = "https://list.service.example/cancellation";
            }
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《账号注销须知》");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLogoutInfo(String userName, String phoneNum, String authNum) {

    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public void hideLoading() {
        // Opens the verify-code screen tagged sendCodeError, passing the phone and user id, then
        // closes this one.
        Intent intent = new Intent(LogoutActivity.this, LogoutVerifyCodeActivity.class);
        intent.putExtra("myphone", myPhone);
        intent.putExtra("userId", userId);
        intent.putExtra("sendCodeType", "sendCodeError");
        startActivity(intent);
        finish();
    }

    @Override
    protected LogoutVerifyCodePresenter createPresenter(com.evdanix.tool_core.base.view.BaseView mCompositeDisposable) {
        return new LogoutVerifyCodePresenter(this);
    }

    @Override
    public void showCountdown(int second) {
        // Same hand-off as hideLoading but tagged sendCodeSuccess. The second count is not
        // forwarded.
        Intent intent = new Intent(LogoutActivity.this, LogoutVerifyCodeActivity.class);
        intent.putExtra("myphone", myPhone);
        intent.putExtra("userId", userId);
        intent.putExtra("sendCodeType", "sendCodeSuccess");
        startActivity(intent);
        finish();
    }

    @Override
    public void onUserDeleted(DelUserModeEntity valueEnity) {
        // For example, checkNum 2 with logoutMode 1 starts the camera permission flow and keeps 2
        // as checkCount. checkNum 0 with mode 1 shows the attempts-used dialog, and mode 0 or any
        // other non-negative mode besides 1 goes to sendVerifyCode.
        checkCountFromServer = valueEnity.getCheckNum();
        logoutMode = valueEnity.getLogoutMode();
        if (logoutMode < 0) {
            ToastUtils.showCenterToast("请求失败");
        } else if (logoutMode == 1) {
            // 人脸识别注销
            if (checkCountFromServer > 0) {
                requestCameraPermission();
                checkCount = checkCountFromServer;
            } else {
                FaceCountOverDialog.getInstance().show(LogoutActivity.this.getSupportFragmentManager(), null);
            }
        } else {
            sendVerifyCode(8);
        }
    }

    private void initLivenessLicense() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.megvii.licensemanager.Manager livenessSdk = new com.megvii.licensemanager.Manager(LogoutActivity.this);
                livenessSdk.registerLicenseManager(new LivenessLicenseManager(LogoutActivity.this));
                // The UUID string is computed inside the background thread here, not stored in a
                // field beforehand.
                livenessSdk.takeLicenseFromNetwork(com.megvii.livenesslib.util.ConUtil.getUUIDString(LogoutActivity.this));
            }
        }).start();
    }

    private void requestCameraPermission() {
        // One specific brand and model bypasses the runtime permission request and opens the
        // liveness screen directly; all others go through the camera permission request.
        if (Build.BRAND.equals("Meizu") && Build.MODEL.equals("MX5")) {
            startLivenessActivity();
        } else {
            PermissionRequest cameraRequest = AndPermission.with(LogoutActivity.this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA);
            cameraRequest.onGranted(new Action() {
                @Override
                public void onAction(Object data) {
                    startLivenessActivity();
                }
            });
            cameraRequest.onDenied(new Action() {
                @Override
                public void onAction(Object data) {
                    OutOfPermissionDialog dialogHelper = OutOfPermissionDialog.getInstance();
                    dialogHelper.setContext(LogoutActivity.this);
                    dialogHelper.show(LogoutActivity.this.getSupportFragmentManager(), null);
                }
            });
            cameraRequest.start();
        }
    }

    private void startLivenessActivity() {
        Intent intent = new Intent(LogoutActivity.this, LivenessActivity.class);
        // 101 is the request code that onActivityResult checks.
        startActivityForResult(intent, 101);
    }
}
