/*
 * Shows a dialog with a title and a single action button. Both texts are set through chained
 * setters before showing and are kept across recreation in the instance state bundle. Tapping the
 * action button runs the optional listener and then dismisses. CoursewareDownloadDialog uses this
 * dialog to restart a download after an outdated file.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

/**
 * 确定弹框
 **/
public class OneBtTitleDialog extends BaseDialogHelper implements ClickListener{
    private String title, action;

    private TextView titleTv, actionTv;
    private ClickListener clickListener;

    /**
     * The three arguments go straight to the base class setters, so the caller chooses gravity and
     * both cancel behaviours.
     */
    public static OneBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        final OneBtTitleDialog oneBtDialog = new OneBtTitleDialog();
        oneBtDialog.setCanceledBack(canceledBack);
        oneBtDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        oneBtDialog.setGravity(gravity);
        return oneBtDialog;
    }

    public OneBtTitleDialog setOnClickListener(ClickListener listener){
        this.clickListener = listener;
        return this;
    }


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_one_bt_title, container, false);
    }

    public OneBtTitleDialog setActionTv(String action) {
        this.action = action;
        return this;
    }

    public OneBtTitleDialog setTitle(String title) {
        this.title = title;
        return this;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved values replace the setter values. A key missing from the bundle yields null, which
        // leaves the layout's text in place.
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString("title");
            this.action = savedInstanceState.getString("action");
        }
        View view = getView();
        titleTv = view.findViewById(R.id.tv_title);
        actionTv = view.findViewById(R.id.tv_action);
        // Empty strings are skipped so the layout's default title and button label remain.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(action)) {
            actionTv.setText(action);
        }
        // Only the action button is wired, so taps on the title do nothing.
        BindingClickHelper.bindClick(actionTv,this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_action) {
            // The listener runs before dismiss; with none set, the tap only closes the dialog.
            if (clickListener!=null){
                clickListener.onClick(view);
            }
            dismiss();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // An empty title or action is not stored, and it restores as null.
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(action)) {
            outState.putString("action", action);
        }
    }
}
