/*
 * Shows a centred dialog that asks the user to complete a resume, with close, "later" and "edit
 * resume" buttons. Instances come from getInstance, which makes the dialog impossible to dismiss
 * with the back key or by touching outside it. The click handler is bound to the three buttons
 * once the activity is created. Each button closes the dialog, and the two action buttons first
 * call their optional listener.
 */
package com.evdanix.ai_class.ui.home.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

/**
 * 完善简历弹框
 */
public class ResumeEditDialog extends BaseDialogHelper implements ClickListener {

    private ClickListener resumeListener;
    private ClickListener laterListener;

    /**
     * Creates a new dialog on each call, not a shared one, and turns off both the back-key and
     * outside-touch dismissal.
     */
    public static ResumeEditDialog getInstance() {
        ResumeEditDialog dialog = new ResumeEditDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_banji_resume_edit, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is used only after the activity is created, because createView must have
        // inflated the layout before the three buttons can be found by id.
        View view = getView();
        BindingClickHelper.bindClick(view.findViewById(R.id.iv_close), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.tv_call_later), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.tv_edit_resume), this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button only dismisses the dialog and calls no listener.
        if (id == R.id.iv_close) {
            dismiss();

        } else if (id == R.id.tv_call_later) {
            // The listener runs before dismiss, so it gets the clicked view while the dialog is
            // still showing. A null listener just closes the dialog.
            if (laterListener != null) laterListener.onClick(v);
            dismiss();

        } else if (id == R.id.tv_edit_resume) {
            if (resumeListener != null) resumeListener.onClick(v);
            dismiss();

        }
    }

    //----------------------------------------- 代码主导，外部修改属性 --------------------------------------------
    public ResumeEditDialog setOnLaterListener(ClickListener laterListener) {
        // Returns the dialog itself so the setters can be chained after getInstance.
        this.laterListener = laterListener;
        return this;
    }

    public ResumeEditDialog setOnResumeListener(ClickListener resumeListener) {
        this.resumeListener = resumeListener;
        return this;
    }

}
