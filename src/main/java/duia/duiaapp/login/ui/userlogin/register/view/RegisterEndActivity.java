/*
 * Shows the closing screen of registration with a random count in the header text and a start
 * button. Both that button and the back key call LoginManager.finishLogin on this activity and
 * then close it.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.duiaapp.login.R;
import duia.duiaapp.login.session.LoginManager;

public class RegisterEndActivity extends DActivity {

    private TextView registerCountTv;
    private TextView startStudyTv;
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_register_end;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light (not dark) status-bar content over a transparent bar, applied after the base
        // setup.
        mImmersionBar
                .statusBarDarkFont(false)
                .transparentBar()
                .init();
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        registerCountTv = (TextView) FBIA(R.id.tv_register_count);
        startStudyTv = (TextView)FBIA(R.id.tv_start_study);
        // Math.random() is in [0, 1), so times 801 cast to int gives 0..800, and adding 200 gives
        // a count from 200 to 1000 inclusive.
        int num = (int)(Math.random()*801)+200;
        String numStr = num+"";

        registerCountTv.setText(numStr);
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

        BindingClickHelper.bindClick(startStudyTv,this);
    }

    @Override
    public void onClick(View v) {
        if(v==startStudyTv){
            LoginManager.getInstance().finishLogin(RegisterEndActivity.this);
            finish();
        }
    }

    /*
	 * 点击返回的时候结束登录流程并退出该Activity
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Any back press, repeats included, ends the login flow the same way as the start button
        // instead of returning to registration.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginManager.getInstance().finishLogin(RegisterEndActivity.this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
