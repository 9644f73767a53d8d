/*
 * Fragment counterpart of the base activity: it inflates the page layout once, wraps it in a state
 * layout and caches the resulting root view, so later view creations reuse it. Each time a view is
 * created, onViewCreated runs createViewModel, observation, restoreState, initView, initListener
 * and loadData in that order. The view model's integer codes show or dismiss a loading dialog tied
 * to the host activity or switch the state layout, and its text messages become toasts.
 * onCreateView and onViewCreated are final, so subclasses customize only through the page hooks
 * and the layout getters.
 */
package com.evdanix.qbank.base;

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
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.ui.state.OnRetryListener;
import com.ui.state.StateLayoutManager;

public abstract class QbankBaseFragment extends RxFragment implements QbankBasePage, OnRetryListener {

    /**
     * Set in onAttach and used as the context for the loading dialog and toasts, so both need the
     * fragment attached.
     */
    public Activity hostActivity;
    /**
     * Kept when the view is destroyed, so a fragment coming back from the back stack gets the same
     * view tree and state layout.
     */
    public View rootView;
    protected QbankBaseViewModel viewModel;
    protected StateLayoutManager stateManager;
    private Dialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
        TextUtils.isEmpty(getClass().getSimpleName());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call with a positive layout id inflates; later calls return the cached
        // rootView.
        if (rootView == null && getLayoutId2() > 0) {
            rootView = createContentView(inflater, container);
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private View createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        if (getLayoutId2() == 0) {
            throw new IllegalStateException("getLayoutId() 必须调用,且返回正常的布局ID");
        }
        // Inflating against container with attachToRoot false applies the container's layout
        // params without adding the view; the fragment manager adds it later.
        View content = layoutInflater.inflate(getLayoutId2(), container, false);
        if (isStateLayoutEnabled()) {
            return attachStateLayout(content);
        }
        content.setVisibility(View.VISIBLE);
        return content;
    }

    private View attachStateLayout(View content) {
        stateManager = StateLayoutManager.Companion.newBuilder(content.getContext())
                .contentView(content)
                .emptyLayout(getEmptyLayoutId() == 0 ? R.layout.nqbank_fragment_not_data : getEmptyLayoutId())
                .errorLayout(getErrorLayoutId() == 0 ? R.layout.nqbank_fragment_net_error_data : getErrorLayoutId())
                .retryViewId(R.id.qbank_status_retry)
                .retryListener(this)
                .build();
        return stateManager.getRootLayout();
    }

    protected int getEmptyLayoutId() {
        return 0;
    }

    protected int getErrorLayoutId() {
        return 0;
    }

    /**
     * Private and constant, so every fragment gets a state layout, and stateManager is set after
     * the first inflation.
     */
    private boolean isStateLayoutEnabled() {
        return true;
    }

    /**
     * 初始化viewModel
     */
    private void observeViewModel() {
        if (viewModel == null) {
            return;
        }
        // Bound to the view lifecycle, so the observers go away with the view and are added again
        // in the next onViewCreated; neither LiveData is reset here, so the last posted code and
        // message are delivered again at that point.
        viewModel.stateLiveData.observe(getViewLifecycleOwner(), integer -> {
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
        });
        viewModel.toastLiveData.observe(getViewLifecycleOwner(), oneShotMessage -> {
            if (!TextUtils.isEmpty(oneShotMessage)) {
                showToast(oneShotMessage);
            }
        });
    }

    /**
     * 显示对话框
     */
    private void showLoadingDialog(boolean cancelAble) {
        DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes HOME and SEARCH; every other key, BACK included, is left to the dialog,
                // whose cancelable flag decides what back does.
                return keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        };
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Built on the host activity because a dialog needs an activity window to attach to.
        progressDialog = new LoadingDialog(hostActivity, R.style.qbank_LoadingDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(onKeyListener);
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showToast(String message) {
        Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetach() {
        // The dialog belongs to the host activity, so it is dismissed when the fragment detaches,
        // not when its view is destroyed.
        super.onDetach();
        // 取消对话框
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on every view creation, so createViewModel is called again each time, and when
        // rootView was reused the page hooks receive the same view again.
        viewModel = createViewModel();
        observeViewModel();
        restoreState(savedInstanceState);
        initView(view);
        initListener();
        loadData();
    }

}
