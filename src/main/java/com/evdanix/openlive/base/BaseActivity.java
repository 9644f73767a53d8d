/*
 * Provides a template activity whose onCreate runs a fixed sequence. It first requests window
 * features, then calls initViews, loadData, bindData, setupViews and initListener in that order,
 * and configures the status bar last. Subclasses implement the five abstract steps and may set
 * needFullScreen. onDestroy dismisses any progress dialog still held.
 */
package com.evdanix.openlive.base;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
    /**
     * 是否全屏
     */
    public boolean needFullScreen;

    private ProgressDialog progressDialog;

    public abstract void initListener();

    public abstract void initViews();

    public abstract void bindData();

    public abstract void loadData();

    public abstract void setupViews();

    private void setupStatusBar() {
        // The colour "#00ffffff" has alpha 0, so the status bar is fully transparent while dark
        // icons and font stay readable.
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColorInt(Color.parseColor("#00ffffff"));
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.keyboardEnable(true);
        statusBarConfig.init();
    }

    /**
     * A second call does nothing once the field is null or the dialog is no longer showing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Dismissing a dialog whose window is already detached throws
                // IllegalArgumentException; it is caught so teardown goes on.
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    /**
     * Both branches remove the title bar; only true also sets fullscreen flags.
     * requestWindowFeature throws if content is already set, so this must run before any
     * setContentView.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //需要注意的是在requestFeature的setFlags需要在setContentView之前
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();

        // Read during onCreate, so a subclass must set needFullScreen before calling
        // super.onCreate.
        if (needFullScreen) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }
        // Window features are requested above, before this step, so any content view must be set
        // here or later.
        initViews();
        loadData();
        bindData();
        setupViews();
        initListener();

        // Runs after the views exist, once the subclass setup steps have finished.
        setupStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }
}
