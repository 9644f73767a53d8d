/*
 * Shows one text view of book info and reacts to payment outcomes passed in. bookInfo outlives the
 * view, so text given before onCreateView still appears once the view exists.
 */
package com.evdanix.video.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.utils.SpUtils;

/**
 * 售书弹窗：显示图书信息，微信支付的结果由播放页转来
 */
public class Pop_SellBook extends DialogFragment {
    private TextView infoView;
    private String bookInfo = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        infoView = new TextView(getActivity());
        infoView.setText(bookInfo);
        return infoView;
    }

    /** 保存过的图书信息(按图书id) */
    public String getBookInfo(String bookComId) {
        // Reads the key SELL_BOOK_KEY plus the id, using the application context when the fragment
        // is detached. An id that was never saved gives an empty string.
        return SpUtils.getString(getActivity() != null ? getActivity() : com.evdanix.video.utils.AppContextHolder.getContext(), VideoConstants.SELL_BOOK_KEY + bookComId, "");
    }

    public void showBookInfo(String info) {
        bookInfo = info == null ? "" : info;
        if (infoView != null) {
            infoView.setText(bookInfo);
        }
    }

    public void onPaySuccess() {
        // Dismisses only while the dialog is attached, so a result that arrives after it closes is
        // ignored.
        if (isAdded()) {
            dismiss();
        }
    }

    public void onPayFailed() {
        if (infoView != null) {
            // The failure note goes to the view only, not into bookInfo, so repeated failures show
            // it once.
            infoView.setText(bookInfo + "\n支付失败，请重试");
        }
    }
}
