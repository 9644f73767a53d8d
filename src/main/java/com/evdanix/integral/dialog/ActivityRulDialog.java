/*
 * Shows a centered rules dialog whose text is a string resource formatted with the app name. The
 * dialog closes only through its close icon's throttled click. Callers get it from getInstance,
 * which sets the cancel flags and gravity on the base dialog helper.
 */
package com.evdanix.integral.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.integral.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class ActivityRulDialog extends BaseDialogHelper implements ClickListener {

    public static ActivityRulDialog getInstance() {
        ActivityRulDialog dialog = new ActivityRulDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.intg_dialog_activity_rul, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        // The close icon is the only view bound to onClick, so it is the only click that reaches
        // the handler.
        BindingClickHelper.bindThrottledClick(v.findViewById(R.id.iv_close), this);
        TextView tv_activity_rul = (TextView) v.findViewById(R.id.tv_activity_rule);
        String app_name = getResources().getString(R.string.intg_app_name);
        // intg_explain is formatted with app_name as its argument, so the resource has to hold a
        // placeholder for it.
        tv_activity_rul.setText(getResources().getString(R.string.intg_explain, app_name));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) dismiss();
    }
}
