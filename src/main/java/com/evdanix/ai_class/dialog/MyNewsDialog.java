/*
 * Shows a centred two-button dialog with a fake-bold title on a rounded panel, and handles both
 * taps itself. Cancel dismisses the dialog. Confirm passes a new EventMyNewsDialog to
 * EventBusUtils.register and leaves the dialog showing.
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
import com.evdanix.ai_class.event.EventMyNewsDialog;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.utils.CommonUtils;

public class MyNewsDialog extends BaseDialogHelper implements ClickListener {


    /**
     * Back press may cancel the dialog, but a touch outside it may not; gravity is fixed to
     * centre.
     */
    public static MyNewsDialog getInstance() {
        final MyNewsDialog exchangeDialog = new MyNewsDialog();
        exchangeDialog.setCanceledBack(true);
        exchangeDialog.setCanceledOnTouchOutside(false);
        exchangeDialog.setGravity(Gravity.CENTER);
        return exchangeDialog;
    }


    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.ai_dialog_mynews, viewGroup, false);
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
        // Both buttons route to this dialog's onClick, which distinguishes them by view id.
        BindingClickHelper.bindClick(tvCancel, this);
        BindingClickHelper.bindClick(tvOk, this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Unlike cancel, the confirm branch does not dismiss. Each confirm tap therefore creates a
        // fresh event object and reaches EventBusUtils again.
        if (id == R.id.tv_cancel) {
            // 取消
            dismiss();
        } else if (id == R.id.tv_ok) {
            // 确定
            EventBusUtils.register(new EventMyNewsDialog());
        }
    }


}
