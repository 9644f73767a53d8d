/*
 * Asks the user to confirm an exchange in a centered dialog. The caller sets optional body text
 * and an ExchangeTicketListener, and both are read later. The exchange button forwards to that
 * listener, while cancel dismisses the dialog.
 */
package com.evdanix.integral.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.integral.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class ExchangeTicketDialog extends BaseDialogHelper implements ClickListener {
    private String contentSt;
    private TextView tv_content;
    /**
     * Has no default and onClick calls it directly, so setOnExchangeListener must be called before
     * the exchange button can be tapped.
     */
    ExchangeTicketListener exchangeTicketListener;

    public static ExchangeTicketDialog getInstance() {
        ExchangeTicketDialog dialog = new ExchangeTicketDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.intg_dialog_exchange_ticket, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        BindingClickHelper.bindThrottledClick(v.findViewById(R.id.tv_cancel), this);
        BindingClickHelper.bindThrottledClick(v.findViewById(R.id.tv_exchange), this);
        tv_content = v.findViewById(R.id.tv_content);
        // Null or empty text keeps whatever the layout defines for tv_content. contentSt is
        // applied only here, so calling setContentTv after the view exists has no visible effect.
        if (!TextUtils.isEmpty(contentSt)) {
            tv_content.setText(contentSt);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_exchange) {
            // This branch does not dismiss the dialog; it only calls the listener.
            exchangeTicketListener.exchange();
        } else if (v.getId() == R.id.tv_cancel) dismiss();
    }

    public ExchangeTicketDialog setContentTv(String contentSt) {
        this.contentSt = contentSt;
        return this;
    }

    public interface ExchangeTicketListener {
        void exchange();
    }

    public ExchangeTicketDialog setOnExchangeListener(ExchangeTicketListener exchangeListener) {
        this.exchangeTicketListener = exchangeListener;
        return this;
    }
}
