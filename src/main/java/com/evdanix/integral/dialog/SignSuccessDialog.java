/*
 * Confirms a successful sign-in in a centered dialog. Its share line opens the daily sign card
 * through a DialogClick callback. The line's text depends on SignCardHelper's state, and every
 * click closes the dialog before any callback runs.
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
import com.evdanix.integral.helper.SignCardHelper;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class SignSuccessDialog extends BaseDialogHelper implements ClickListener {
    /**
     * Set through setClick. onClick calls it without a check, so it must be set before tv_share
     * can be tapped.
     */
    DialogClick click;

    public static SignSuccessDialog getInstance() {
        SignSuccessDialog dialog = new SignSuccessDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.intg_dialog_sign_success, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        TextView tvShare = v.findViewById(R.id.tv_share);
        BindingClickHelper.bindThrottledClick(v.findViewById(R.id.iv_close), this);
        BindingClickHelper.bindThrottledClick(tvShare, this);
        // State 1 adds the promise of earning points by sharing; any other state shows only the
        // view-card text.
        if (SignCardHelper.INSTANCE.getState() == 1)
            tvShare.setText("查看日签卡，分享还可赚积分");
        else
            tvShare.setText("查看日签卡");
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes first, so both the close icon and the share line close the dialog; only
        // the share line then calls back.
        dismiss();
        if (v.getId() == R.id.tv_share) {//查看日签卡
            click.click();
        }
    }

    public SignSuccessDialog setClick(DialogClick click) {
        this.click = click;
        return this;
    }
}
