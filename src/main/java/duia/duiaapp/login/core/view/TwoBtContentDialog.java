/*
 * Dialog fragment that shows a message with a left and a right button. Callers configure it
 * through the chained setters before showing it, and onActivityCreated copies those values onto
 * the inflated views. Text and the right button's colour are written to the saved-state bundle and
 * read back when the dialog is recreated. A tap on either button runs that button's listener, if
 * one is set, and then dismisses the dialog.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.duiaapp.login.R;

/**
 * 两个按钮,一个提示Dialog.
 */

public class TwoBtContentDialog extends BaseDialogHelper implements ClickListener {
    private TextView contentTv;
    private TextView actionLeftTv;
    private TextView actionRightTv;
    private ClickListener leftListener;
    private ClickListener rightListener;
    private String contentSt;
    private String actionLeftSt;
    private String actionRightSt;
    /**
     * -1 means no colour was chosen. Any value above zero is treated as a colour resource id, both
     * when it is applied and when it is saved.
     */
    private int btRightColor = -1;

    /**
     * Creates a fresh instance and applies the back-key cancel, outside-touch cancel and gravity
     * settings to it. Text and listeners are then set with the chained setters before the dialog
     * is shown.
     */
    public static TwoBtContentDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtContentDialog dialogHelper = new TwoBtContentDialog();
        dialogHelper.setCanceledBack(canceledBack);
        dialogHelper.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialogHelper.setGravity(gravity);
        return dialogHelper;
    }

    @Override
    public View createView(Context mApplicationContext, LayoutInflater mInflater
            , ViewGroup viewGroup) {
        return mInflater.inflate(R.layout.dialog_twobt_content, viewGroup, false);
    }


    /**
     * onCreate后执行
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null bundle means the dialog is being recreated, so the fields are refilled from
        // the keys written in onSaveInstanceState. A key skipped there reads back as null, or as 0
        // for the colour, and the checks below leave such values unapplied.
        if (savedInstanceState != null) {
            contentSt = savedInstanceState.getString("content");
            actionLeftSt = savedInstanceState.getString("actionLeft");
            actionRightSt = savedInstanceState.getString("actionRight");
            btRightColor = savedInstanceState.getInt("btRightColor");
        }
        View actionView = getView();
        contentTv = (TextView) actionView.findViewById(R.id.tv_content);
        actionLeftTv = (TextView) actionView.findViewById(R.id.tv_action_left);
        actionRightTv = (TextView) actionView.findViewById(R.id.tv_action_right);

        // A null or empty string keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(contentSt)) {
            contentTv.setText(contentSt);
        }
        if (!TextUtils.isEmpty(actionLeftSt)) {
            actionLeftTv.setText(actionLeftSt);
        }
        if (!TextUtils.isEmpty(actionRightSt)) {
            actionRightTv.setText(actionRightSt);
        }
        if (btRightColor > 0) {
            actionRightTv.setTextColor(ContextCompat.getColor(getContext(), btRightColor));
        }

        // Both buttons route to this object's onClick, which tells them apart by view id.
        BindingClickHelper.bindClick(actionRightTv, this);
        BindingClickHelper.bindClick(actionLeftTv, this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss. A null listener is skipped, but the dialog still
        // closes.
        int i = v.getId();
        if (i == R.id.tv_action_left) {
            if (leftListener != null) leftListener.onClick(v);
            dismiss();
        } else if (i == R.id.tv_action_right) {
            if (rightListener != null) rightListener.onClick(v);
            dismiss();
        }
    }

    /**
     * 保存内部数据
     *
     * @param outState outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty values are stored, matching the checks that apply them. Listeners are not
        // stored, so a recreated dialog just dismisses on either button without calling back.
        if (!TextUtils.isEmpty(contentSt)) {
            outState.putString("content", contentSt);
        }
        if (!TextUtils.isEmpty(actionLeftSt)) {
            outState.putString("actionLeft", actionLeftSt);
        }
        if (!TextUtils.isEmpty(actionRightSt)) {
            outState.putString("actionRight", actionRightSt);
        }
        if (btRightColor > 0) {
            outState.putInt("btRightColor", btRightColor);
        }
    }

    public TwoBtContentDialog setActionLeftTv(String actionLeftSt) {
        this.actionLeftSt = actionLeftSt;
        return this;
    }

    /**
     * Expects a colour resource id; it is resolved against the context only when the views are set
     * up.
     */
    public TwoBtContentDialog setActionRightColor(@ColorRes int btRightColor) {
        this.btRightColor = btRightColor;
        return this;
    }

    public TwoBtContentDialog setActionRightTv(String actionRightSt) {
        this.actionRightSt = actionRightSt;
        return this;
    }

    public TwoBtContentDialog setContentTv(String contentSt) {
        this.contentSt = contentSt;
        return this;
    }

    public TwoBtContentDialog setOnLeftClickListener(ClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public TwoBtContentDialog setOnRightClickListener(ClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }
}
