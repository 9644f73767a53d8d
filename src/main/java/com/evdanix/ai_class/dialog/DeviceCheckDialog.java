/*
 * Shows a centred confirm/cancel dialog with a fake-bold title and forwards the two button taps to
 * a DeviceCheckListener set through setClickListener. The dialog is itself the click handler for
 * both buttons and routes by view id. Neither branch calls dismiss, and with no listener set a tap
 * does nothing.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.CommonUtils;

public class DeviceCheckDialog extends BaseDialogHelper implements ClickListener {
    private DeviceCheckListener clickListener;

    public static DeviceCheckDialog getInstance() {
        final DeviceCheckDialog deviceCheckDialog = new DeviceCheckDialog();
        deviceCheckDialog.setCanceledBack(true);
        deviceCheckDialog.setCanceledOnTouchOutside(false);
        deviceCheckDialog.setGravity(Gravity.CENTER);
        return deviceCheckDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.ai_dialog_device_check, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        final View view = getView();
        RelativeLayout rlContentLayout = view.findViewById(R.id.rl_content_layout);
        rlContentLayout.setBackground(CommonUtils.createRoundDrawable(8, 0, R.color.cl_ffffff, R.color.cl_ffffff));
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView titleTv = view.findViewById(R.id.tv_title);

        TextPaint tp = titleTv.getPaint();
        //开启粗体
        tp.setFakeBoldText(true);
        // Both buttons share this dialog as their listener; onClick tells them apart by view id.
        BindingClickHelper.bindClick(tvCancel, this);
        BindingClickHelper.bindClick(tvOk, this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps on any other view fall through both branches and are ignored.
        if (id == R.id.tv_cancel) {
            // 取消
            if (clickListener != null) {
                clickListener.onCancel();
            }
        } else if (id == R.id.tv_ok) {
            // 确定
            if (clickListener != null) {
                clickListener.onConfirm();
            }
        }

    }

    public interface DeviceCheckListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * onClick reads this field on every tap, so it may be set before or after showing. Passing
     * null turns both callbacks off.
     */
    public void setClickListener(DeviceCheckListener listener) {
        this.clickListener = listener;
    }
}
