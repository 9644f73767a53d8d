/*
 * Base activity that sets up the screen in onCreate. It requests no title before super.onCreate,
 * then applies the window options (immersion bar, full screen, fixed orientation) and inflates the
 * subclass layout from getLayoutId3. It wraps that layout in a StateLayout, sets it as content,
 * creates the LoadStateViewModel and calls handleArguments, initView, initListener and initData in
 * that order. Integer codes emitted on the view model's loadingState drive one shared loading
 * dialog and the StateLayout's empty and error views, and toastMessage values become short toasts.
 * Umeng analytics is told of each resume and pause.
 */
package com.evdanix.qbankapp.appqbank.base;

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
import com.evdanix.qbankapp.appqbank.view.state.StateCallback;
import com.evdanix.qbankapp.appqbank.view.state.StateLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 基础抽象Activity
 */
public abstract class AQbankBaseActivity extends RxAppCompatActivity
    implements PageTemplate, StateCallback {

  public AQbankBaseActivity() {
    TextUtils.isEmpty(getClass().getSimpleName());
  }

  /**
   * Activity context可直接使用
   */
  protected Context context;
  /**
   * Created only in initWindow when immersionEnabled is true; it stays null otherwise, so
   * configImmersionBar must not run then.
   */
  protected ImmersionBar immersionBar;
  /**
   * immersionEnabled, fullScreen and landscape are read once, in initWindow during onCreate, so a
   * subclass must set them in field initializers or its constructor; changing them later has no
   * effect on the window.
   */
  protected boolean immersionEnabled = true;
  protected boolean fullScreen = false; // 该变量默认为false，子Activity需要单独申明
  protected boolean landscape = false;
  /**
   * At most one loading dialog is held; each show replaces it and a dismissal of a showing dialog
   * clears the reference.
   */
  private Dialog progressDialog;
  private LoadStateViewModel viewModel; // 用于处理加载状态
  protected StateLayout stateLayout;

  /**
   * Checked before super.onCreate, while a window feature can still be requested; override to
   * return false to keep the title.
   */
  protected boolean shouldRequestNoTitle() {
    return true;
  }

  private void initWindow() {

    if (immersionEnabled) {
      immersionBar = ImmersionBar.with(this);
      configImmersionBar();
    }
    if (fullScreen) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // Orientation is always fixed to one of two values; there is no sensor-driven option here.
    if (landscape) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  /**
   * 创建内容布局
   *
   * @return View
   */
  private View createContentView() {

    // A layout id of 0 aborts onCreate with IllegalStateException. The view is inflated without a
    // parent, so its root layout params from XML are dropped; setContentView in onCreate supplies
    // MATCH_PARENT instead.
    int layoutId = getLayoutId3();
    if (layoutId == 0) {
      throw new IllegalStateException("getLayoutId() 必须调用,且返回正常的布局ID");
    }

    View contentView = LayoutInflater.from(this).inflate(layoutId, null);
    if (useStateLayout()) {
      return wrapWithStateLayout(contentView);
    } else {
      contentView.setVisibility(View.VISIBLE);
      return contentView;
    }
  }

  /**
   * 修改加载状态，自动
   */
  private void observeViewModel() {

    // Nothing is observed when createViewModel returns null, and then loading codes and toast
    // messages have no effect.
    if (viewModel != null) {
      // LiveData hands its latest value to an observer that becomes active again, for example
      // after the activity restarts; posting -1 after handling marks the code as consumed so it is
      // not acted on twice. Example: 1 arrives, the non-cancelable dialog shows, -1 is posted and
      // its later delivery is skipped. Codes outside 1 to 6 match no case but are still reset.
      viewModel.loadingState.observe(this, loadingState -> {

        // -1 表示状态已处理
        if (loadingState != -1) {
          switch (loadingState) {
            case 1:
              showProgressDialog();
              break;
            case 2:
              showCancelableProgressDialog();
              break;
            case 3:
              dismissProgressDialog();
              break;
            case 4:
              if (stateLayout != null) {
                stateLayout.showEmpty();
              }
              break;
            case 5:
              if (stateLayout != null) {
                stateLayout.showError();
              }
              break;
            case 6:
              if (stateLayout != null) {
                stateLayout.showNetError();
              }
              break;
          }
          viewModel.loadingState.postValue(-1);
        }
      });

      // Toast 消息
      viewModel.toastMessage.observe(this, toastMessage -> {
        // After showing, the message is cleared by posting null so a re-delivered value does not
        // toast again; null or empty messages are skipped.
        if (!TextUtils.isEmpty(toastMessage)) {
          showToast(toastMessage);
          viewModel.toastMessage.postValue(null);
        }
      });
    }
  }

  /**
   * 使用StateLayout进行布局嵌套
   *
   * @param view 子类的contentView
   * @return 最终的contentView
   */
  private View wrapWithStateLayout(View view) {
    // A layout id of 0 from getEmptyLayoutId or getErrorLayoutId selects the shared default
    // layout. The activity is passed as the StateCallback, whose onRetry it implements.
    stateLayout = StateLayout.Companion
        .newBuilder(this).setContentView(view)
        .setEmptyLayout(getEmptyLayoutId() == 0 ? R.layout.nqbank_fragment_not_data
            : getEmptyLayoutId())
        .setErrorLayout(getErrorLayoutId() == 0 ? R.layout.nqbank_fragment_net_error_data
            : getErrorLayoutId())
        .setRetryViewId(R.id.qbank_status_retry)
        .setCallback(this).build();
    return stateLayout.getView();
  }

  /**
   * 是否使用StateLayout来处理加载状态
   *
   * @return Boolean
   */
  public boolean useStateLayout() {

    return true;
  }

  /**
   * 如果使用StateLayout获取Empty的布局Id,否则不会加载Empty布局
   *
   * @return 空布局文件
   */
  protected int getEmptyLayoutId() {
    return 0;
  }

  /**
   * 如果使用StateLayout获取网络或服务器错误的布局Id,否则不会加载错误布局
   *
   * @return 错误界面布局Id
   */
  protected int getErrorLayoutId() {
    return 0;
  }

  /**
   * 显示Toast
   *
   * @param message toast内容
   */
  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * HOME and SEARCH key presses are consumed while the dialog shows; BACK falls through
   * unconsumed, so setCancelable decides whether back closes it.
   */
  private void showLoadingDialog(final boolean cancelAble) {

    // 拦截HOME和搜索键
    DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        boolean result = false;
        switch (keyCode) {
          case KeyEvent.KEYCODE_HOME:
          case KeyEvent.KEYCODE_SEARCH:
            result = true;
            break;
          case KeyEvent.KEYCODE_BACK:
            event.getAction();
            break;
          default:
            break;
        }
        return result;
      }
    };
    // A dialog already showing is dismissed first, so repeated loading codes never stack two
    // dialogs; one that is held but hidden is simply replaced.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
    progressDialog = new LoadingDialog(this, R.style.qbank_LoadingDialog);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setOnKeyListener(onKeyListener);
    progressDialog.setCancelable(cancelAble);
    progressDialog.show();
  }

  /**
   * 显示进度对话框
   */
  public void showProgressDialog() {

    showLoadingDialog(false);
  }

  /**
   * 可取消对话框提示
   */
  public void showCancelableProgressDialog() {

    showLoadingDialog(true);
  }

  /**
   * 关闭对话框
   */
  public void dismissProgressDialog() {

    // The reference is cleared only when the dialog was showing; a hidden one stays held until it
    // is replaced or released in onDestroy.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * 默认返回顶部背景颜色
   */
  public int getBarColor() {

    // Returns a color resource id, not a color value; configImmersionBar uses it for the status
    // bar, the navigation bar and both bars together.
    return R.color.qbank_c_ffffff;
  }

  /**
   * topBar是否是深色
   */

  public boolean isStatusBarDark() {
    return true;
  }

  /**
   * 配置沉浸式状态栏
   */
  public void configImmersionBar() {

    // Needs immersionBar, which initWindow creates only when immersionEnabled is true; subclasses
    // may override this to change the bar setup, and init applies it.
    immersionBar
        .statusBarDarkFont(isStatusBarDark())
        .navigationBarDarkIcon(true, 0.2f)
        .statusBarColor(getBarColor())
        .fullScreen(false)
        .keyboardEnable(false)
        .navigationBarColor(getBarColor())
        .barColor(getBarColor())
        .removeSupportAllView()
        .statusBarAlpha(0f)
        .init();
  }

  /**
   * Empty by default; subclasses override it to react to the retry view registered in
   * wrapWithStateLayout.
   */
  @Override
  public void onRetry() {

  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    //屏蔽title
    if (shouldRequestNoTitle()) {
      getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    super.onCreate(savedInstanceState);

    shouldRequestNoTitle();
    context = this;
    initWindow();
    // The window options are applied first, and the content view must exist before the hooks
    // below, which receive it in initView and may use stateLayout.
    View contentView = createContentView();
    setContentView(contentView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // The view model and its observers are set up before handleArguments and initData, so codes
    // set while loading data are already observed.
    viewModel = createViewModel();
    observeViewModel();
    handleArguments(savedInstanceState);
    initView(contentView);
    initListener();
    initData();
  }

  @Override
  protected void onDestroy() {
    // A dialog still showing when the activity is destroyed is dismissed so its window is not
    // leaked.
    super.onDestroy();
    //在activity退出的时候强制销毁对话框
    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      progressDialog = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // MobclickAgent.onResume and onPause are paired so Umeng can measure each visit to the screen.
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
