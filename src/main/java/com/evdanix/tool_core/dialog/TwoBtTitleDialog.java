/*
 * Setters store the texts, line count, colour and two listeners before showing. onActivityCreated
 * applies only the values that were given, leaving the layout's defaults otherwise, and binds both
 * buttons. Clicks are routed by view id to the matching listener, and every click ends by
 * dismissing.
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
 * A title with two buttons. Each button runs its listener, then the dialog closes.
 */
public class TwoBtTitleDialog extends BaseDialogHelper implements ClickListener {
    private String titleSt, actionLeftSt, actionRightSt;
    /**
     * 0, the default, keeps the layout's line count; a positive value fixes the title's height in
     * lines.
     */
    private int titleLines;
    private int backgroundColor;
    /**
     * A separate flag is needed because every int is a valid colour, including 0 (transparent), so
     * the colour alone cannot mark "unset".
     */
    private boolean hasBackgroundColor;
    private ClickListener leftListener, rightListener;

    public static TwoBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtTitleDialog dialog = new TwoBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.tc_dialog_two_bt_title, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView actionLeftTv = view.findViewById(R.id.tv_action_left);
        TextView actionRightTv = view.findViewById(R.id.tv_action_right);
        if (!TextUtils.isEmpty(titleSt)) {
            titleTv.setText(titleSt);
        }
        // setLines makes the title exactly that many lines tall; for example, 2 reserves two lines
        // even for a one-word title.
        if (titleLines > 0) {
            titleTv.setLines(titleLines);
        }
        if (!TextUtils.isEmpty(actionLeftSt)) {
            actionLeftTv.setText(actionLeftSt);
        }
        if (!TextUtils.isEmpty(actionRightSt)) {
            actionRightTv.setText(actionRightSt);
        }
        // Paints the view with id tc_dialog_content, not the whole window, which BaseDialogHelper
        // keeps transparent.
        if (hasBackgroundColor) {
            view.findViewById(R.id.tc_dialog_content).setBackgroundColor(backgroundColor);
        }
        BindingClickHelper.bindClick(actionLeftTv, this);
        BindingClickHelper.bindClick(actionRightTv, this);
    }

    @Override
    public void onClick(View v) {
        // Any other bound view skips both listeners and only dismisses.
        if (v.getId() == R.id.tv_action_left) {
            if (leftListener != null) leftListener.onClick(v);
        } else if (v.getId() == R.id.tv_action_right) {
            if (rightListener != null) rightListener.onClick(v);
        }
        dismiss();
    }

    public TwoBtTitleDialog setTitleTv(String titleSt) {
        this.titleSt = titleSt;
        return this;
    }

    public TwoBtTitleDialog setTitleLines(int lines) {
        this.titleLines = lines;
        return this;
    }

    public TwoBtTitleDialog setActionLeftTv(String actionLeftSt) {
        this.actionLeftSt = actionLeftSt;
        return this;
    }

    public TwoBtTitleDialog setActionRightTv(String actionRightSt) {
        this.actionRightSt = actionRightSt;
        return this;
    }

    public TwoBtTitleDialog setOnLeftClickListener(ClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public TwoBtTitleDialog setOnRightClickListener(ClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    /**
     * The colour (a colour value) behind the dialog's content.
     */
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        this.hasBackgroundColor = true;
    }
}
