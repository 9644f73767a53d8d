/*
 * Screen that leads a user into a face liveness check. On start it reads the check type and user
 * id from the intent, picks the hint text for types -5 and -6, and starts fetching the SDK licence
 * on a background thread. Tapping the start button checks the network and asks the server how many
 * attempts remain. With attempts left, it requests camera permission and opens the liveness screen
 * with request code 100; with none, it shows a dialog. A successful result is forwarded, together
 * with type, count and user id, to the result screen, and this screen then finishes.
 */
package duia.duiaapp.login.ui.facecheck;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.FaceRequests;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.model.misc.bus.event.FaceZixunEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartFaceCheckActivity extends DActivity {

    private TextView startFaceButton;
    private TitleView titleView;
    private TextView faceHintTv;
    /**
     * Intent "type" value. -5 and -6 select the hint text, and the value is passed on unchanged to
     * the result screen.
     */
    private int checkType;
    /**
     * Attempts left as reported by the server. It stays 0 until a count request succeeds with a
     * positive number.
     */
    private int checkCount;
    /**
     * Read from the intent as an int but forwarded as a long.
     */
    private int userId;
    /**
     * Set by initLivenessSdk and read by the licence thread.
     */
    private String livenessModelPath;

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        startFaceButton = (TextView) FBIA(R.id.tv_start_face);
        titleView = (TitleView) FBIA(R.id.start_face_title);
        faceHintTv = (TextView) FBIA(R.id.tv_face_hint);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_start_face_check;
    }


    /**
     * 绑定那个IntentData Bundle Extra等
     */
    @Override
    public void initDataBeforeView() {
        // Missing extras default to 0, which matches neither hint case.
        checkType = getIntent().getIntExtra("type", 0);
        userId = getIntent().getIntExtra("userId", 0);
    }


    /**
     * 监听器
     */
    @Override
    public void initListener() {
        BindingClickHelper.bindClick(startFaceButton, this);
    }


    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.cl_00000000)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View view) {
                        // Both the title back arrow and the system back key clear the in-memory
                        // user info before leaving.
                        LoginUserInfoHelper.getInstance().resetUserInfoFormRAM();
                        finish();
                    }
                });
        // Must run before initLivenessLicense, which reads the path this call sets.
        initLivenessSdk();
        // Any other type keeps the layout's default hint.
        if (checkType == -5) {
            faceHintTv.setText(getResources().getString(R.string.str_face_newphone));
        } else if (checkType == -6) {
            faceHintTv.setText(getResources().getString(R.string.str_first_face));
        }
        initLivenessLicense();
    }


    @Override
    public void initDataAfterView() {

    }

    /**
     * 启动人脸识别页面
     */
    private void startLivenessActivity() {
        Intent intent = new Intent(this, LivenessActivity.class);
        // Request code 100 is the code onActivityResult matches.
        startActivityForResult(intent, 100);
    }

    /**
     * 获取验证次数
     */
    private void requestCheckCount() {
        FaceRequests.getFaceAuthNumber(
                Long.valueOf(LoginUserInfoHelper.getInstance().getUserInfo().getId()),
                new MVPModelCallbacks<FaceEntity.checkNumEntity>() {
                    @Override
                    public void onSuccess(FaceEntity.checkNumEntity faceEntity) {
                        // A zero or negative count stops here with a dialog. The count is stored
                        // after the permission request starts; it is read only in
                        // onActivityResult, which comes after the liveness screen closes.
                        if (faceEntity.checkNum > 0) {
                            requestCameraPermission();
                            checkCount = faceEntity.checkNum;
                        } else {
                            FaceCountOverDialog.getInstance().show(getSupportFragmentManager(), null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request shows a generic error, while onException shows the
                        // message the server returned.
                        ToastUtils.showCenterToast(getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块", "登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onError-->:" + throwable.toString());
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        ToastUtils.showCenterToast(baseModel.getStateInfo());
                        Log.e("login模块", "登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onException-->:" + baseModel.toString());

                    }
                }
        );
    }

    /**
     * 初始化人脸识别sdk
     */
    private void initLivenessSdk() {
        // Only the constructor call is made; the object is not kept.
        new com.megvii.livenesslib.util.Screen(this);
        livenessModelPath = com.megvii.livenesslib.util.ConUtil.getUUIDString(this);
    }

    /**
     * 对sdk进行授权
     */
    private void initLivenessLicense() {
        // The licence fetch goes over the network, so it runs on a plain background thread.
        // Nothing waits for it, so a tap on start can come before it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.megvii.licensemanager.Manager livenessSdk = new com.megvii.licensemanager.Manager(StartFaceCheckActivity.this);
                livenessSdk.registerLicenseManager(new LivenessLicenseManager(StartFaceCheckActivity.this));
                livenessSdk.takeLicenseFromNetwork(livenessModelPath);
            }
        }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed checks leave the user on this screen to try again.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The liveness screen's own extras are kept and the check context is added to them, so
            // the result screen receives both in one bundle.
            Bundle bundle = data.getExtras();
            bundle.putInt("type", checkType);
            bundle.putInt("count", checkCount);
            bundle.putLong("userId", userId);
            FaceCheckResultActivity.start(this, bundle);
            finish();
        }

    }

    /**
     * 申请摄像头权限后启动人脸识别,魅族MX5直接启动
     */
    private void requestCameraPermission() {
        // One specific brand and model skips the runtime permission request and opens the liveness
        // screen directly.
        if (Build.BRAND.equals("Meizu") && Build.MODEL.equals("MX5")) {
            startLivenessActivity();
        } else {
            PermissionRequest cameraRequest = AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA);
            cameraRequest.onGranted(new Action() {
                @Override
                public void onAction(Object data) {
                    startLivenessActivity();
                }
            });
            // On denial, a permission dialog is shown instead of starting the check.
            cameraRequest.onDenied(new Action() {
                @Override
                public void onAction(Object data) {
                    OutOfPermissionDialog dialogHelper = OutOfPermissionDialog.getInstance();
                    dialogHelper.setContext(StartFaceCheckActivity.this);
                    dialogHelper.show(getSupportFragmentManager(), null);
                }
            });
            cameraRequest.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaceZixun(FaceZixunEvent event) {
        // Closes the screen on this event unless it is already finishing.
        if (!isFinishing()) finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e("StartFaceCheckActivity", "登录 - 返回");
        LoginUserInfoHelper.getInstance().resetUserInfoFormRAM();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tv_start_face == id) {
            // When offline, a tap stops here with a toast and no request is sent.
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.str_duia_d_net_error_tip));
                return;
            }
            requestCheckCount();
        }
    }

}
