/*
 * A FrameLayout that shows one status view at a time: a loading view with a message, or an error
 * view built from a caller's layout or a default one. Every show method ends in showLoadingView or
 * inflateExceptionLayout. Both remove the view held in currentView, inflate a new one, set its
 * text, add it and record it, so these methods never leave two status views added. The error,
 * failed and exception variants differ only in their default text and in whether a custom layout
 * id can be passed.
 */
package com.evdanix.openlive.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.openlive.R;

public class LoadingLayout extends FrameLayout implements LoadingIndicator {
    /**
     * The status view added last; the next show call removes it before adding its replacement.
     */
    View currentView = null;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void removeLoadingView() {
        if (currentView != null) {
            removeView(currentView);
        }
    }

    public void showLoadingView(String infoTxt) {
        removeView(currentView);
        // Inflated against this layout without attaching, so it gets FrameLayout params and is
        // added exactly once, below.
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.ol_loadding_layout, this, false);
        TextView infoTv = loadingView.findViewById(R.id.cet_loadding_text_tv);
        infoTv.setText(infoTxt);
        addView(loadingView);
        currentView = loadingView;
    }

    public void showLoading() {
        showLoadingView("加载中...");
    }

    private void showErrorDefault(String msg) {
        inflateExceptionLayout(msg, -1);
    }

    public void showFailedWithLayout(String msg, int layoutId) {
        inflateExceptionLayout(msg, layoutId);
    }

    public void showExceptionWithLayout(String msg, int layoutId) {
        inflateExceptionLayout(msg, layoutId);
    }

    public void showError(String msg) {
        showErrorDefault(msg);
    }

    public void showFailed(String msg) {
        showFailedWithLayout(msg, -1);
    }

    public void showException(String msg) {
        showExceptionWithLayout(msg, -1);
    }

    private void inflateExceptionLayout(String infoTxt, int layoutId) {
        removeView(currentView);
        //异常状态的视图，layoutId 无效时用默认布局
        View errorView;
        // Only a positive id is taken as a layout; the -1 passed by showError, showFailed and
        // showException, or a 0, selects the default exception layout.
        if (layoutId > 0) errorView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        else
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.ol_loadding_exception_layout, this, false);

        // A custom layout must contain a TextView with this id, or setText fails on the null
        // lookup.
        TextView infoTv = errorView.findViewById(R.id.cet_loadding_exception_text_tv);
        infoTv.setText(infoTxt);
        addView(errorView);
        currentView = errorView;
    }

    public void showLoadFailed() {
        showFailed("加载失败");
    }

    public void showNoNetwork() {
        showError("无网络");
    }

    public void showNoData() {
        showException("无数据");
    }
}
