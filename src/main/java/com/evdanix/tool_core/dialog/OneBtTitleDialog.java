/*
 * Setters store the texts and the listener before the dialog is shown. onActivityCreated copies
 * only the non-empty texts into the layout and binds the button. A click hands the button view to
 * the listener, then dismisses.
 */
package com.evdanix.tool_core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

/**
 * A title with one button, which runs the listener and closes the dialog.
 */
public class OneBtTitleDialog extends BaseDialogHelper implements ClickListener {
    private String titleSt, actionSt;
    private ClickListener clickListener;

    public static OneBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        OneBtTitleDialog dialog = new OneBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.tc_dialog_one_bt_title, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView actionTv = view.findViewById(R.id.tv_action);
        // Null or empty text keeps the layout's own text, so setTitleTv("") shows the default
        // title rather than a blank one.
        if (!TextUtils.isEmpty(titleSt)) {
            titleTv.setText(titleSt);
        }
        if (!TextUtils.isEmpty(actionSt)) {
            actionTv.setText(actionSt);
        }
        BindingClickHelper.bindClick(actionTv, this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, the button only closes the dialog.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        dismiss();
    }

    /**
     * Read only when the view is built; calling it after the dialog is up does not change the
     * visible title.
     */
    public OneBtTitleDialog setTitleTv(String titleSt) {
        this.titleSt = titleSt;
        return this;
    }

    public OneBtTitleDialog setActionTv(String actionSt) {
        this.actionSt = actionSt;
        return this;
    }

    public OneBtTitleDialog setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
        return this;
    }
}
