/*
 * Base activity that builds a page in a fixed sequence: window setup, content inflation optionally
 * wrapped in a state layout, view-model creation and observation, then the QbankBasePage hooks
 * restoreState, initView, initListener and loadData. A QbankBaseViewModel drives the page through
 * two LiveData streams: integer codes that show or dismiss a loading dialog or switch the state
 * layout between empty, error and content, and one-shot toast messages. At most one loading dialog
 * is referenced at a time, and onDestroy dismisses it. Subclasses tune window behavior through
 * protected flags and overridable getters that are read during onCreate.
 */
package com.evdanix.qbank.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evdanix.qbank.R;
import com.evdanix.qbank.view.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.ui.state.OnRetryListener;
import com.ui.state.StateLayoutManager;

public abstract class QbankBaseActivity extends RxAppCompatActivity implements QbankBasePage, OnRetryListener {

    /**
     * Current loading dialog; it is replaced on each show and cleared on dismiss or destroy.
     */
    private Dialog progressDialog;
    protected Context context;
    /**
     * Null when isStateLayoutEnabled returns false, which is why each state-code branch checks it.
     */
    protected StateLayoutManager stateManager;
    private QbankBaseViewModel viewModel;
    protected ImmersionBar immersionBar;
    /**
     * These flags are read only in onCreate, so a subclass must set them in its field initializers
     * or constructor for them to take effect.
     */
    protected boolean immersionEnabled = true;
    protected boolean fullScreen = false;
    protected boolean landscape = false;
    /**
     * Overwritten in onCreate from isStatusBarDarkEnabled, so subclasses change it by overriding
     * that method, not by assigning the field.
     */
    protected boolean statusBarDark = true;

    public QbankBaseActivity() {
        TextUtils.isEmpty(getClass().getSimpleName());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView; requesting them later throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTheme(R.style.qbank_Theme);
        // Read before applyWindowSettings because initImmersionBar passes statusBarDark to the
        // status-bar font setting.
        statusBarDark = isStatusBarDarkEnabled();
        context = this;
        applyWindowSettings();
        View content = createContentView();
        // The layout was inflated without a parent, so its own root layout params are ignored;
        // MATCH_PARENT here makes it fill the window.
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // createViewModel may return null, in which case observeViewModel returns at once and the
        // page runs without state codes or toasts.
        viewModel = createViewModel();
        observeViewModel();
        restoreState(savedInstanceState);
        initView(content);
        initListener();
        loadData();
    }
    private void applyWindowSettings() {
        if (immersionEnabled) {
            initImmersionBar();
        }
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private View createContentView() {
        // A layout id of 0 counts as missing and aborts onCreate with an IllegalStateException.
        if (getLayoutId2() == 0) {
            throw new IllegalStateException("getLayoutId() 必须调用,且返回正常的布局ID");
        }
        View content = LayoutInflater.from(this).inflate(getLayoutId2(), null);
        // With the state layout on, which is the default, the manager's root view built from the
        // content, empty and error layouts is returned; otherwise the bare content is forced
        // visible.
        if (isStateLayoutEnabled()) {
            return attachStateLayout(content);
        }
        content.setVisibility(View.VISIBLE);
        return content;
    }

    public boolean isStateLayoutEnabled() {
        return true;
    }

    /**
     * 初始化viewModel状态监听
     */
    private void observeViewModel() {
        if (viewModel == null) {
            return;
        }
        // LiveData hands its latest value to a new observer, for example after the activity is
        // re-created on rotation; skipping -1 and resetting to -1 after each code keeps an old
        // code from being replayed.
        viewModel.stateLiveData.observe(this, integer -> {
            if (integer == -1) {
                return;
            }
            switch (integer) {
                case 1: {
                    showProgressDialog();
                    break;
                }
                case 2: {
                    showCancelableProgressDialog();
                    break;
                }
                case 3: {
                    dismissProgressDialog();
                    break;
                }

                case 4: {
                    if (stateManager != null) {
                        stateManager.showEmpty();
                    }
                    break;
                }
                case 5: {
                    if (stateManager != null) {
                        stateManager.showError();
                    }
                    break;
                }
                case 6: {
                    if (stateManager != null) {
                        stateManager.showContent();
                    }
                    break;
                }
            }
            // postValue is asynchronous, so the reset to -1 arrives after this callback has
            // returned.
            viewModel.stateLiveData.postValue(-1);
        });
        // A message is cleared to null after it is shown, and null or empty messages are skipped,
        // so each posted message produces one toast.
        viewModel.toastLiveData.observe(this, oneShotMessage -> {
            if (!TextUtils.isEmpty(oneShotMessage)) {
                showToast(oneShotMessage);
                viewModel.toastLiveData.postValue(null);
            }
        });
    }

    private void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.statusBarColor(getBackgroundColorRes());
        immersionBar.navigationBarEnable(false);
        immersionBar.fullScreen(false);
        immersionBar.statusBarDarkFont(statusBarDark);
        immersionBar.keyboardMode(16);
        immersionBar.init();
    }

    public int getBackgroundColorRes() {
        return R.color.qbank_c_ffffff;
    }

    protected boolean isStatusBarDarkEnabled() {
        return true;
    }

    /**
     * A 0 from getEmptyLayoutId or getErrorLayoutId selects the module's default layout; the view
     * with id qbank_status_retry calls back into onRetry.
     */
    private View attachStateLayout(View content) {
        stateManager = StateLayoutManager.Companion.newBuilder(this)
                .contentView(content)
                .emptyLayout(getEmptyLayoutId() == 0 ? R.layout.nqbank_fragment_not_data : getEmptyLayoutId())
                .errorLayout(getErrorLayoutId() == 0 ? R.layout.nqbank_fragment_net_error_data : getErrorLayoutId())
                .retryViewId(R.id.qbank_status_retry)
                .retryListener(QbankBaseActivity.this)
                .build();
        return stateManager.getRootLayout();
    }

    protected int getEmptyLayoutId() {
        return 0;
    }

    protected int getErrorLayoutId() {
        return 0;
    }

    @Override
    public void onRetry() {

    }

    /**
     * 显示对话框
     */
    private void showLoadingDialog(boolean cancelAble) {
        DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // HOME and SEARCH presses are consumed while the dialog is up; BACK returns false,
                // so the dialog's cancelable setting decides whether back closes it.
                if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    event.getAction();
                    return false;
                }
                return false;
            }
        };
        // Any dialog still showing is dismissed first, so showing twice leaves one dialog on
        // screen and one reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LoadingDialog(this, R.style.qbank_LoadingDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(onKeyListener);
        // With cancelAble true, back dismisses the dialog; a touch outside never does.
        progressDialog.setCancelable(cancelAble);
        progressDialog.show();
    }

    public void showProgressDialog() {
        showLoadingDialog(false);
    }

    public void showCancelableProgressDialog() {
        showLoadingDialog(true);
    }

    public void dismissProgressDialog() {
        // A dialog that is no longer showing keeps its reference here; the next show or onDestroy
        // drops it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消对话框
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
