/*
 * Binds each string to the single text view tv_num in item_change_ticket_num.
 */
package com.evdanix.integral.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.integral.R;

public class ChangeTicketNumAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public ChangeTicketNumAdapter() {
        super(R.layout.item_change_ticket_num);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_num,item);
    }
}
