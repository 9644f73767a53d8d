/*
 * Inflates tc_dialog_progress and fills its message text when the view is created, hiding the text
 * when the message is empty.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * The loading dialog: a spinner with an optional message, undimmed unless asked.
 */
public class ProgressDialog extends BaseDialogHelper {
    private String message;

    public ProgressDialog() {
        // Undimmed by default; setHasDimLayer can turn the dim back on.
        setDimEnabled(false);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.tc_dialog_progress, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView messageView = view.findViewById(R.id.tc_progress_message);
        // The message is read only here, so setMessage has to come before the view is created for
        // the text to appear.
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** Shown once: a second show while it is up (a flow's steps each ask for it) leaves it as it is. */
    @Override
    public void show(@NonNull androidx.fragment.app.FragmentManager manager, @Nullable String tag) {
        if (!isAdded()) {
            super.show(manager, tag);
            // Runs the commit at once, so isAdded is already true when the next show call checks
            // it.
            manager.executePendingTransactions();
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHasDimLayer(boolean hasDimLayer) {
        setDimEnabled(hasDimLayer);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
