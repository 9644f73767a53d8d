/*
 * Shows an already loaded bitmap as a dialog image with a close button, and reports taps on the
 * image to an optional listener. The bitmap and entity must be set through the chained setters
 * before the view is created. Without a usable bitmap the dialog dismisses itself, and each
 * dismissal recycles the bitmap.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.notice.R;
import com.evdanix.notice.api.MessageClickListener;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class OtherMessageDialog extends BaseDialogHelper implements ClickListener {

    private ImageView messageView;
    private MessageClickListener listener;
    private JpushMessageEntity entity;
    /**
     * The dialog owns this once it is set, since dismissal recycles it; the caller must not draw
     * it afterwards.
     */
    private Bitmap bitmap;

    public OtherMessageDialog setListener(MessageClickListener listener) {
        this.listener = listener;
        return this;
    }

    public OtherMessageDialog setEntity(JpushMessageEntity entity) {
        this.entity = entity;
        return this;
    }

    public OtherMessageDialog setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.notice_dialog_other_message, viewGroup, false);
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // Nulling the field after recycling keeps a second dismiss call from recycling the bitmap
        // twice.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        messageView = (ImageView) view.findViewById(R.id.dv_message);
        // A recycled bitmap can't be drawn, so one recycled earlier, for example by a previous
        // dismissal, closes the dialog.
        if (bitmap != null && !bitmap.isRecycled()) {
            messageView.setImageBitmap(bitmap);
        } else {
            dismissAllowingStateLoss();
        }
        BindingClickHelper.bindClick(view.findViewById(R.id.iv_close), this);
        BindingClickHelper.bindClick(messageView, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.dv_message) {
            // The listener is optional; a tap on the image closes the dialog either way.
            if (listener != null) {
                listener.onMessageClick(v, entity);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only delegates to the base class; no field of this dialog is written into the bundle.
        super.onSaveInstanceState(outState);
    }
}
