/*
 * Shows a pushed message as a dialog image that the user can tap or close. Callers build it with
 * newInstance, and add setImagePath for GIF messages and setListener for taps, all before the
 * dialog is shown. onActivityCreated uses the entity's image URL to choose between the GIF file
 * and the bitmap, and the dialog dismisses itself when the needed source is absent. A tap on the
 * image reports the entity to the listener and closes the dialog, and each dismissal recycles the
 * bitmap the dialog holds.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdanix.notice.R;
import com.evdanix.notice.api.MessageClickListener;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.FileStorageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class JpushMessageDialog extends BaseDialogHelper implements ClickListener {

    private SimpleDraweeView messageView;
    private MessageClickListener listener;
    private JpushMessageEntity entity;
    /**
     * Local path of an already downloaded GIF. It is read only in the GIF branch, and newInstance
     * does not set it.
     */
    private String imagePath;
    /**
     * The dialog owns this once it is set. It is replaced by the result of scaleBitmap when shown
     * and recycled on dismissal, so callers must not draw it afterwards.
     */
    private Bitmap bitmap;

    /**
     * The entity must be set before the view is created, because onActivityCreated closes the
     * dialog when no entity is present.
     */
    public static JpushMessageDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity,
                                                 JpushMessageEntity item, Bitmap bitmap) {
        JpushMessageDialog dialog = new JpushMessageDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        dialog.setEntity(item);
        dialog.setBitmap(bitmap);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.notice_dialog_jpush_message, viewGroup, false);
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The field is nulled after recycling so that a repeated dismiss call does not recycle the
        // bitmap twice.
        super.dismissAllowingStateLoss();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        messageView = (SimpleDraweeView) view.findViewById(R.id.dv_message);
        // Without an entity there is no image URL to choose a branch from, so the dialog closes at
        // once.
        if (entity == null) {
            dismissAllowingStateLoss();
            return;
        }
        String imageUrl = entity.getImage();
        if (CommonUtils.isGif(imageUrl)) {
            if (FileStorageUtils.fileExistsAt(imagePath)) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) messageView.getLayoutParams();
                // GIFs get a fixed view size of 180 by 249.33 dp, converted to pixels.
                layoutParams.width = CommonUtils.dp2px(180);
                layoutParams.height = CommonUtils.dp2px(249.33f);
                com.facebook.drawee.controller.AbstractDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(Uri.parse("file://" + imagePath));
                builder.setAutoPlayAnimations(true);
                com.facebook.drawee.controller.AbstractDraweeController controller = ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) builder).build();
                messageView.setController(controller);
            } else {
                dismissAllowingStateLoss();
            }
        } else {
            // A recycled bitmap can't be drawn, so a bitmap already recycled, for example by an
            // earlier dismissal, leads to dismissal instead.
            if (bitmap != null && !bitmap.isRecycled()) {
                int screenWidth = CommonUtils.getScreenWidth();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) messageView.getLayoutParams();
                // The view width is two thirds of the screen width, independent of how the bitmap
                // itself is scaled below.
                layoutParams.width = (int) (screenWidth * 0.6666667f);
                int originalWidth = bitmap.getWidth();
                int originalHeight = bitmap.getHeight();
                int newWidth = 250;
                // Keeps the aspect ratio at a 250 dp width. A 500 by 750 px source gives newHeight
                // = 250 * 750 / 500 = 375, so the bitmap is scaled to dp2px(250) by dp2px(375) px.
                // Integer division drops any fraction.
                int newHeight = newWidth * originalHeight / originalWidth;
                bitmap = NoticeManager.scaleBitmap(bitmap, CommonUtils.dp2px(newWidth), CommonUtils.dp2px(newHeight));
                messageView.setImageBitmap(bitmap);
            } else {
                dismissAllowingStateLoss();
            }
        }
        // Both views share this dialog as their click handler, and onClick tells them apart by
        // view id.
        BindingClickHelper.bindClick(view.findViewById(R.id.iv_close), this);
        BindingClickHelper.bindClick(messageView, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (id == R.id.dv_message) {
            // The listener is optional; the dialog closes on a tap either way.
            if (listener != null) {
                listener.onMessageClick(v, entity);
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public JpushMessageDialog setListener(MessageClickListener listener) {
        this.listener = listener;
        return this;
    }

    public JpushMessageDialog setEntity(JpushMessageEntity entity) {
        this.entity = entity;
        return this;
    }

    public JpushMessageDialog setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public JpushMessageDialog setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }
}
