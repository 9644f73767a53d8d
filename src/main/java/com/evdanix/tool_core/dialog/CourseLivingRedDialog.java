/*
 * getInstance fixes how the dialog closes and where it sits, and setData stores the texts. Once
 * the view exists, onActivityCreated fills the list container with one inflated line per text and
 * binds the button to dismiss.
 */
package com.evdanix.tool_core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

import java.util.ArrayList;

/**
 * Explains the red envelopes of live classes: one line per text of the list (see
 * ReuseCoreApi.livePlayRedCopywritings), closed by its button.
 */
public class CourseLivingRedDialog extends BaseDialogHelper implements ClickListener {
    private ArrayList<String> data;

    public static CourseLivingRedDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        CourseLivingRedDialog dialog = new CourseLivingRedDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    /**
     * Stores the caller's list itself, not a copy. It is read only when the view is built, so it
     * must be set before showing. Null leaves the list container empty.
     */
    public CourseLivingRedDialog setData(ArrayList<String> data) {
        this.data = data;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.tc_dialog_living_red, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        LinearLayout lines = view.findViewById(R.id.tc_living_red_lines);
        if (data != null) {
            for (String text : data) {
                // Inflated with the container as parent but not attached, so the row layout's own
                // params apply and addView places it; three texts give three rows in list order.
                TextView line = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tc_item_living_red_line, lines, false);
                line.setText(text);
                lines.addView(line);
            }
        }
        BindingClickHelper.bindClick(view.findViewById(R.id.tv_action), this);
    }

    @Override
    public void onClick(View view) {
        // Only the action button is bound, so every click here simply closes the dialog.
        dismiss();
    }
}
