/*
 * Binds wallet change records into rows. Each row shows a remark, a signed amount coloured by
 * direction, a withdrawal status label, and the formatted change time.
 */
package com.evdanix.integral.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.integral.R;
import com.evdanix.integral.entity.WalletChangeRecordVo;
import com.evdanix.integral.widget.NumberUtils;
import com.evdanix.tool_core.utils.DateFormatHelper;

/**
 * 提现明细列表的适配器
 */

public class DrawCashDetailAdapterN extends BaseQuickAdapter<WalletChangeRecordVo, BaseViewHolder> {
    public DrawCashDetailAdapterN() {
        super(R.layout.intg_item_cash_detail);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WalletChangeRecordVo item) {
        item.getId();
        TextView tvStatusDraw = helper.getView(R.id.tv_draw_state);
        TextView tvChangeCash = helper.getView(R.id.tv_change_cash);
        helper.setText(R.id.tv_cash_why, item.getRemark());
        // A type of 1 is shown as money in, with a plus sign and the orange colour. A type of -1
        // is shown as a withdrawal, with a minus sign. Any other type sets neither the amount nor
        // the status view in this method.
        if (1 == item.getType()) {
            //入账
            tvStatusDraw.setVisibility(View.GONE);
            tvChangeCash.setText("+ " + NumberUtils.formatNumber(item.getMoney()));
            tvChangeCash.setTextColor(mContext.getResources().getColor(R.color.cl_FF8A4D));
        } else if (-1 == item.getType()) {
            //提现
            if (1 == item.getStatus()) {
                //提现成功
                tvStatusDraw.setVisibility(View.VISIBLE);
                tvStatusDraw.setText("提现成功");
            } else if (0 == item.getStatus()) {
                tvStatusDraw.setVisibility(View.VISIBLE);
                tvStatusDraw.setText("提现处理中");
            } else if (-1 == item.getStatus()) {
                tvStatusDraw.setVisibility(View.VISIBLE);
                tvStatusDraw.setText("提现失败");
            } else {
                tvStatusDraw.setVisibility(View.GONE);
            }
            tvChangeCash.setText("- " + NumberUtils.formatNumber(item.getMoney()));
            tvChangeCash.setTextColor(mContext.getResources().getColor(R.color.cl_303133));
        }
        // Runs for every type, including those the branches above skip.
        helper.setText(R.id.tv_data, DateFormatHelper.formatDate(item.getChangeTime()));
    }
}
