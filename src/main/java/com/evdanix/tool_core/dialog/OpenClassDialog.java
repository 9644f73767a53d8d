/*
 * newInstance also fixes dimming. The setters store four texts and the listener, and onViewCreated
 * writes all four texts and binds the action and close buttons to one click handler. The handler
 * tells them apart by id.
 */
package com.evdanix.tool_core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

/**
 * The class reminder: title, class name, time and an action button (enter the classroom).
 * The action runs the listener and closes the dialog; the close button only closes it.
 */
public class OpenClassDialog extends BaseDialogHelper implements ClickListener {
    private String title, action, content, showTime;
    private ClickListener clickListener;

    public static OpenClassDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity, boolean dimEnabled) {
        OpenClassDialog dialog = new OpenClassDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        dialog.setDimEnabled(dimEnabled);
        return dialog;
    }

    public OpenClassDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public OpenClassDialog setActionTv(String action) {
        this.action = action;
        return this;
    }

    public OpenClassDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public OpenClassDialog setShowTime(String showTime) {
        this.showTime = showTime;
        return this;
    }

    public OpenClassDialog setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.tc_dialog_open_class, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Texts are set even when unset: a null field gives an empty TextView, not the layout's
        // default text. The setters must therefore run before the dialog is shown.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        ((TextView) view.findViewById(R.id.tv_time)).setText(showTime);
        ((TextView) view.findViewById(R.id.tv_action)).setText(action);
        BindingClickHelper.bindClick(view.findViewById(R.id.tv_action), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.iv_close), this);
    }

    @Override
    public void onClick(View view) {
        // The close button skips the listener; the action button calls it first. Both then
        // dismiss.
        if (view.getId() == R.id.tv_action && clickListener != null) {
            clickListener.onClick(view);
        }
        dismiss();
    }
}
