package com.evdanix.qbankapp.appqbank.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Codes are consumed by the base activity and fragment observers; 5 has no setter here, and both
 * loading methods post 1.
 */
public class LoadStateViewModel extends ViewModel {

  /**
   * -1: 已处理 1: show loading 2: show cancelable loading 3: dismiss loading 4: show EMPTY
   * 5、6: show error
   */
  protected MutableLiveData<Integer> loadingState = new MutableLiveData<>();

  /**
   * toast消息
   */
  protected MutableLiveData<String> toastMessage = new MutableLiveData<>();

  /**
   * show loading
   */
  public void showLoadingOverlay() {
    // setValue must run on the main thread.
    loadingState.setValue(1);
  }

  /**
   * show loading
   */
  public void showLoading() {
    loadingState.setValue(1);
  }

  /**
   * dismiss loading
   */
  public void dismissLoading() {
    loadingState.setValue(3);
  }

  public void showEmptyState() {
    loadingState.setValue(4);
  }

  public void showNetworkError() {
    loadingState.setValue(6);
  }

  /**
   * 显示可取消对话框提示
   */
  public void showCancelableLoading() {

    loadingState.setValue(2);
  }
}
