/*
 * Holds page state for the base activity and fragment as LiveData: integer codes for dialogs and
 * state layouts, and toast text. Each post method uses setValue, so it must be called on the main
 * thread, and active observers receive the value synchronously.
 */
package com.evdanix.qbank.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class QbankBaseViewModel extends ViewModel {
    // 1 显示加载框，2 显示可取消的加载框，3 关闭加载框，4 空数据页，5 错误页，6 内容页
    protected MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();
    protected MutableLiveData<String> toastLiveData = new MutableLiveData<>();

    public void postDismissProgress() {
        stateLiveData.setValue(3);
    }

    public void postEmptyState() {
        stateLiveData.setValue(4);
    }

    public void postContentState() {
        stateLiveData.setValue(6);
    }

    public void postShowProgress() {
        stateLiveData.setValue(1);
    }

    public void postShowCancelableProgress() {
        stateLiveData.setValue(2);
    }

    public void postErrorState() {
        stateLiveData.setValue(5);
    }

    public void postToast(String toast) {
        toastLiveData.setValue(toast);
    }


}
