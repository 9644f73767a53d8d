/*
 * Fragment counterpart of the base activity. onCreateView inflates the layout from getLayoutId3
 * once, wraps it in a StateLayout and caches it in rootView. onViewCreated then creates the
 * LoadStateViewModel, observes it with the view's lifecycle and calls handleArguments, initView,
 * initListener and initData. Loading codes and toasts map to the same dialog and StateLayout
 * actions as in the activity, with the dialog and toasts built on the activity saved in onAttach,
 * and the dialog is released in onDetach.
 */
package com.evdanix.qbankapp.appqbank.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evdanix.qbank.R;
import com.evdanix.qbank.view.LoadingDialog;
import com.evdanix.qbankapp.appqbank.view.state.StateCallback;
import com.evdanix.qbankapp.appqbank.view.state.StateLayout;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * 通用Fragment
 */

public abstract class AQbankBaseFragment extends RxFragment implements PageTemplate, StateCallback {

  /**
   * 可直接使用
   */
  public Activity activity;
  /**
   * Kept after the fragment's view is destroyed, so a fragment returning from the back stack shows
   * the same view tree instead of inflating again.
   */
  public View rootView;
  protected StateLayout stateLayout;
  protected LoadStateViewModel viewModel;
  private Dialog progressDialog;

  @Override
  public void onRetry() {

  }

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
    // Uses the activity saved in onAttach, so it must not run before attachment.
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
  }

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
          default:
            break;
        }
        return result;
      }
    };
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
    progressDialog = new LoadingDialog(activity, R.style.qbank_LoadingDialog);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setOnKeyListener(onKeyListener);
    progressDialog.setCancelable(cancelAble);
    progressDialog.show();
  }

  /**
   * 修改加载状态，自动
   */
  private void observeViewModel() {

    if (viewModel != null) {
      // Observers are bound to the view lifecycle and removed with the view, and a new pair is
      // added in each onViewCreated. No reset follows handling, so the code last stored in
      // loadingState is applied again when a rebuilt view starts observing.
      viewModel.loadingState.observe(getViewLifecycleOwner(), loadingState -> {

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
      });

      // Toast 消息
      viewModel.toastMessage.observe(getViewLifecycleOwner(), toastMessage -> {
        // The same holds for the last toast message: it stays stored and is shown again to a new
        // observer.
        if (!TextUtils.isEmpty(toastMessage)) {
          showToast(toastMessage);
        }
      });
    }
  }

  /**
   * 关闭对话框
   */
  public void dismissProgressDialog() {

    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  /**
   * 可取消对话框提示
   */
  public void showCancelableProgressDialog() {

    showLoadingDialog(true);
  }

  /**
   * 显示进度对话框
   */
  public void showProgressDialog() {

    showLoadingDialog(false);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
    TextUtils.isEmpty(getClass().getSimpleName());
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The layout is inflated only the first time; later calls reuse rootView.
    if (rootView == null) {
      rootView = createContentView(inflater, container);
    } else {
      // A cached view may still be attached to its previous container; detaching it first avoids
      // the IllegalStateException Android throws when a child that already has a parent is added
      // again.
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    }
    return rootView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The dialog was built on the activity, so it is dismissed and dropped when the fragment
    // leaves it.
    if (progressDialog != null) {
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      progressDialog = null;
    }
  }

  /**
   * Final and run on every view creation, so initView and the other hooks run again on the reused
   * rootView and must tolerate repeated setup; createViewModel is also called each time.
   */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    viewModel = createViewModel();
    observeViewModel();
    handleArguments(savedInstanceState);
    initView(view);
    initListener();
    initData();
  }

  /**
   * 创建内容布局
   *
   * @return View
   */
  private View createContentView(LayoutInflater inflater, ViewGroup container) {
    int layoutId = getLayoutId3();
    // Zero and negative ids both abort with IllegalStateException.
    if (layoutId <= 0) {
      throw new IllegalStateException("getLayoutId() 必须调用,且返回正常的布局ID");
    }

    // Passing the container with attachToRoot false applies the parent's layout params while
    // leaving the attaching to the fragment manager.
    View contentView = inflater.inflate(layoutId, container, false);
    if (useStateLayout()) {
      return wrapWithStateLayout(contentView);
    } else {
      contentView.setVisibility(View.VISIBLE);
      return contentView;
    }
  }

  /**
   * 使用StateLayout进行布局嵌套
   *
   * @param view 子类的contentView
   * @return 最终的contentView
   */
  private View wrapWithStateLayout(View view) {
    stateLayout = StateLayout.Companion.newBuilder(view.getContext())
        .setContentView(view)
        .setEmptyLayout(getEmptyLayoutId() == 0 ? R.layout.nqbank_fragment_not_data : getEmptyLayoutId())
        .setErrorLayout(getErrorLayoutId() == 0 ? R.layout.nqbank_fragment_net_error_data
            : getErrorLayoutId())
        .setRetryViewId(R.id.qbank_status_retry)
        .setCallback(this)
        .build();
    return stateLayout.getView();
  }

  /**
   * 是否使用StateLayout来处理加载状态
   *
   * @return Boolean
   */
  private boolean useStateLayout() {

    return true;
  }
}
