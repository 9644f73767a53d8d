/*
 * Runs the step after a passed check, chosen by the int "type" extra read before the views are
 * built. For -5 and -6 it logs in the held user and closes at once, so the screen only passes
 * through. For -7 and -8 it shows a running text and asks LogoutPresenter to delete the account,
 * with this activity as the LogoutDataView. onDataLoaded or onDataFailed then updates the page.
 * Any other type starts nothing.
 */
package duia.duiaapp.login.ui.facecheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ToastUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.ui.logout.LogoutHolder;
import duia.duiaapp.login.ui.logout.presenter.LogoutDataView;
import duia.duiaapp.login.ui.logout.presenter.LogoutPresenter;

/**
 * Where a passed check leads. Types -5 and -6 (face check at login) finish the login of the user
 * held by LoginUserInfoHelper. Types -7 (face check) and -8 (SMS code) delete the account of
 * "userId" with "myphone" and "vcode", then sign the user out.
 */
public class FaceCheckResultActivity extends DActivity implements LogoutDataView {
    private TitleView titleView;
    private TextView resultText;
    private int type;
    private long userId;
    private String phone;
    private String vcode;

    /**
     * The bundle must carry the extras read in initDataBeforeView. Missing ones fall back to 0 for
     * type and userId, and to null for the phone and code.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FaceCheckResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.login_activity_face_check_result;
    }

    @Override
    public void initDataBeforeView() {
        // A missing "type" reads as 0, which matches no branch in initDataAfterView.
        type = getIntent().getIntExtra("type", 0);
        userId = getIntent().getLongExtra("userId", 0);
        phone = getIntent().getStringExtra("myphone");
        vcode = getIntent().getStringExtra("vcode");
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.titleview);
        resultText = FBIA(R.id.tv_face_result);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setMiddleTv("", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
        // The choice runs after the views are set up, because the deletion branch writes into
        // resultText.
        if (type == -5 || type == -6) {
            LoginManager.getInstance().login(this, LoginUserInfoHelper.getInstance().getUserInfo());
            finish();
        } else if (type == -7 || type == -8) {
            resultText.setText(R.string.login_logout_running);
            // The last argument tells how the deletion was verified: type -7 sends 1 and type -8
            // sends 2.
            new LogoutPresenter(this).deleteUserWithVerify(userId, phone, vcode, type == -7 ? 1 : 2);
        }
    }

    @Override
    public void onDataLoaded(DelUserModeEntity data) {
        // After a deletion the stored user is reset, then a local broadcast and a bus event
        // announce the logout. The screen stays open with the done text until the back image
        // closes it.
        resultText.setText(R.string.login_logout_done);
        LoginUserInfoHelper.getInstance().resetUserInfo();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Constants.BROADCAST_ACTION_LOGOUT_SUCCESS));
        EventBusUtils.post(new LogoutHolder());
    }

    @Override
    public void onDataFailed(String erroInfo) {
        // The error shows both in the page and as a centred toast, and the screen stays open.
        resultText.setText(erroInfo);
        ToastUtils.showCenterToast(erroInfo);
    }
}
