/*
 * Shows an announcement dialog with a title, a body and three secondary fields, all set through
 * chained setters before showing. These values are written to the instance state bundle and read
 * back after recreation. In replace mode the text body is hidden and an alternate content view is
 * shown in its place. The close icon runs the cancel listener, while the background image and the
 * replacement view run the confirm listener, and each tap then dismisses. Listeners are held only
 * in fields and are not saved, so after recreation those taps only dismiss.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

/**
 * 公告弹框
 **/
public class NoticeDialog extends BaseDialogHelper implements ClickListener{
    private String title, content;
    private boolean showReplace;
    private TextView titleTv, contentTv, contentReplaceTv,secondNameTv,secondTimeTv,secondDataTv;
    private ClickListener cancelListener;
    private ClickListener confirmListener;
    private String secondName;
    private String secondTime;
    private String secondData;

    public NoticeDialog() {
    }

    /**
     * Back-press cancelling, outside-touch cancelling and gravity all come from the caller.
     */
    public static NoticeDialog getInstance(boolean canceledBack,boolean canceledOnTouchOutside,int gravity) {
        final NoticeDialog exitDialog = new NoticeDialog();
        exitDialog.setCanceledBack(canceledBack);
        exitDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        exitDialog.setGravity(gravity);
        return exitDialog;
    }

    public NoticeDialog setCancelListener(ClickListener listener){
        this.cancelListener = listener;
        return this;
    }
    public NoticeDialog setConfirmListener(ClickListener listener){
        this.confirmListener = listener;
        return this;
    }


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_notice, container, false);
    }

    public NoticeDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public NoticeDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    /**
     * The parameter order is name, data, time, which differs from the order in which the fields
     * are assigned and saved.
     */
    public NoticeDialog setSecondInfo(String secondName, String secondData, String secondTime) {
        this.secondName = secondName;
        this.secondTime = secondTime;
        this.secondData = secondData;
        return this;
    }
    public NoticeDialog setShowReplace(boolean showReplace) {
        this.showReplace = showReplace;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restore overwrites every setter value. Keys that were empty at save time were never
        // written, so getString returns null and the matching view keeps its layout text.
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString("title");
            this.content = savedInstanceState.getString("content");
            this.secondName = savedInstanceState.getString("secondName");
            this.secondTime = savedInstanceState.getString("secondTime");
            this.secondData = savedInstanceState.getString("secondData");
            this.showReplace = savedInstanceState.getBoolean("isShowReplace");

        }
        View view = getView();
        titleTv = view.findViewById(R.id.tv_title);
        contentTv = view.findViewById(R.id.tv_content);
        contentReplaceTv = view.findViewById(R.id.tv_content_replace);
        secondNameTv = view.findViewById(R.id.tv_title_second_name);
        secondDataTv = view.findViewById(R.id.tv_title_second_data);
        secondTimeTv = view.findViewById(R.id.tv_title_second_time);
        // Empty values leave the layout's default text in place instead of blanking it.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        // Exactly one of the two content views is visible. In replace mode the content string is
        // never applied.
        if (showReplace) {
            contentTv.setVisibility(View.GONE);
            contentReplaceTv.setVisibility(View.VISIBLE);
        } else {
            contentReplaceTv.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                contentTv.setText(content);
            }
        }
        if (!TextUtils.isEmpty(secondName)) {
            secondNameTv.setText(secondName);
        }
        if (!TextUtils.isEmpty(secondTime)) {
            secondTimeTv.setText(secondTime);
        }
        if (!TextUtils.isEmpty(secondData)) {
            secondDataTv.setText(secondData);
        }
        // The close icon maps to cancel in onClick; the background image and the replacement view
        // both map to confirm.
        BindingClickHelper.bindClick(view.findViewById(R.id.iv_close),this);
        BindingClickHelper.bindClick(view.findViewById(R.id.iv_notice_bg),this);
        BindingClickHelper.bindClick(view.findViewById(R.id.v_content_replace),this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each listener, when set, runs before dismiss; with none set the tap just closes the
        // dialog.
        if (id == R.id.iv_close) {
            if (cancelListener!=null){
                cancelListener.onClick(view);
            }
            dismiss();
        } else if (id == R.id.v_content_replace || id == R.id.iv_notice_bg) {
            if (confirmListener!=null){
                confirmListener.onClick(view);
            }
            dismiss();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }
        if (!TextUtils.isEmpty(secondName)) {
            outState.putString("secondName", secondName);
        }
        if (!TextUtils.isEmpty(secondTime)) {
            outState.putString("secondTime", secondTime);
        }
        if (!TextUtils.isEmpty(secondData)) {
            outState.putString("secondData", secondData);
        }
        outState.putBoolean("isShowReplace", showReplace);
    }
}
