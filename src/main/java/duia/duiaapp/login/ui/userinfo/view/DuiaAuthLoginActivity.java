/*
 * Confirmation screen for an authorized login. It shows the signed-in account with a masked
 * username and an avatar. Choosing login sends a broadcast, posts a Reserved event, sends the task
 * to the background and finishes. Cancelling, by the button or by back, shows a toast, sends the
 * task back and finishes without any broadcast.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.model.misc.Reserved;

/**
 * 授权登录确认页面
 */
public class DuiaAuthLoginActivity extends DActivity {

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView loginButton;
    private TextView cancelButton;

    @Override
    public void initDataBeforeView() {

    }
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        avatarView = (SimpleDraweeView) FBIA(R.id.sdv_pic);
        nameView = (TextView) FBIA(R.id.tv_name);
        loginButton = (TextView) FBIA(R.id.tv_auth_login);
        cancelButton = (TextView) FBIA(R.id.tv_auth_login_cancel);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_duia_auth_login;
    }
    @Override
    public void initListener() {
        // Both buttons route to onClick, which tells them apart by view identity.
        BindingClickHelper.bindClick(loginButton,this);
        BindingClickHelper.bindClick(cancelButton,this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        String mobile = LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
        // If the username is not a valid string, the name view keeps its layout text.
        if (CommonUtils.isValidString(mobile)) {
            if(mobile.length() > 2) {
                // Keeps the first and last characters, so "13812345678" shows as "1***8". Names of
                // one or two characters are shown unmasked.
                nameView.setText(mobile.charAt(0) + "***" + mobile.charAt(mobile.length()-1));
            } else nameView.setText(LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
        }
        // The placeholder drawable is shown when the picture URL is absent or fails to load.
        ImageHelper.loadImage(avatarView, ImageUrlUtils.getFullUrl(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()), R.drawable.duiaapp_wode_empty_user_pic);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back handling in super, so the cancel toast and the task move still
        // happen.
        cancelAuth();
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            Intent i = new Intent();
            // With no bundle or no DUIA_AUTH_BROADCAST value, the fixed action
            // "com.evdanix.duiaAuthLogin" is used. Otherwise the value gets ".duiaAuthLogin"
            // appended, so "abc" gives "abc.duiaAuthLogin".
            if(LoginIntentHelper.getInstance().getBundle() == null
                    || TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST"))) i.setAction("com.evdanix.duiaAuthLogin");
            else i.setAction(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST") + ".duiaAuthLogin");
            // The event is posted after the broadcast, and the task moves back only after both
            // have been sent.
            sendBroadcast(i);
            EventBusUtils.post(new Reserved());
            moveTaskToBack(true);
            finish();
        } else if (v == cancelButton) {
            cancelAuth();
        }
    }

    private void cancelAuth() {
        // The cancel path never broadcasts, so a listener only hears about a confirmed login.
        ToastUtils.showCenterToast("取消授权");
        moveTaskToBack(true);
        finish();
    }

}
