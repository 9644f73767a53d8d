/*
 * Base activity built on RxAppCompatActivity that also acts as a click listener. After
 * super.onCreate it calls a fixed series of empty hooks for subclasses to override. It keeps one
 * ProgressDialog, created on first use and reused afterwards.
 */
package com.evdanix.video.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * 视频模块页面基类：onCreate 依次调用布局、数据、控件、监听的初始化
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can count on this order: setLayout and setContentLayout run first, then
        // initData and initResources, then the view hooks, then initListener and initWebView.
        setLayout();
        setContentLayout();
        initData();
        initResources();
        initView();
        initViews();
        initListener();
        initWebView();
    }

    public void setLayout() {
    }

    public void setContentLayout() {
    }

    public void initData() {
    }

    public void initResources() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initWebView() {
    }

    public void adjustVideoSize() {
    }

    @Override
    public void onClick(View v) {
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The dialog is created once and its message is replaced on every call. The dialog is not
     * shown while the activity is finishing.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is not currently showing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
