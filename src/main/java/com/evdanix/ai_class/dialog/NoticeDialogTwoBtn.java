/*
 * Shows a notice dialog with a title, a plain or styled body, confirm and cancel buttons and a
 * close icon, with callbacks set through chained setters. Every tap handled in onClick runs its
 * listener, if set, and then dismisses. The close icon and cancel button share the cancel
 * listener, the body text has its own listener, and confirm uses the sure listener. Title and
 * plain content survive recreation through the instance state bundle, but the styled content and
 * the listeners do not.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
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
public class NoticeDialogTwoBtn extends BaseDialogHelper implements ClickListener {
    private String title, content;

    private TextView titleTv, contentTv, sureTv, cancelTv;
    /**
     * When non-empty, this styled text replaces the plain content in the body view.
     */
    private SpannableString spannableContent;
    private ClickListener sureListener;
    private ClickListener cancelListener;
    private ClickListener contentListener;

    public NoticeDialogTwoBtn setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialogTwoBtn setContent(String content) {
        this.content = content;
        return this;
    }

    public NoticeDialogTwoBtn setSpannableContent(SpannableString spannableContent) {
        this.spannableContent = spannableContent;
        return this;
    }

    public NoticeDialogTwoBtn setSureListener(ClickListener listener) {
        this.sureListener = listener;
        return this;
    }

    public NoticeDialogTwoBtn setCancelListener(ClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public NoticeDialogTwoBtn setContentListener(ClickListener listener) {
        this.contentListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_noticetwobtn, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restore overwrites title and content with the saved values, or with null where nothing
        // was saved.
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString("title");
            this.content = savedInstanceState.getString("content");
        }
        View view = getView();
        titleTv = view.findViewById(R.id.tv_title);
        contentTv = view.findViewById(R.id.tv_content);
        sureTv = view.findViewById(R.id.tv_surebtn);
        cancelTv = view.findViewById(R.id.tv_canclebtn);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        // Applied after the plain content so the styled text wins when both are set. For example,
        // content "A" with spannable "B" leaves "B" on screen.
        if (!TextUtils.isEmpty(spannableContent)) {
            contentTv.setText(spannableContent);
        }
        BindingClickHelper.bindClick(view.findViewById(R.id.iv_close), this);
        // The body text itself is clickable; a tap goes through contentListener before dismissing.
        BindingClickHelper.bindClick(view.findViewById(R.id.tv_content), this);
        BindingClickHelper.bindClick(sureTv, this);
        BindingClickHelper.bindClick(cancelTv, this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close icon and the cancel button both invoke cancelListener. The view passed in is
        // the only way to tell them apart.
        if (id == R.id.iv_close) {
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
            dismiss();
        } else if (id == R.id.tv_content) {
            if (null != contentListener) {
                contentListener.onClick(view);
            }
            dismiss();
        } else if (id == R.id.tv_surebtn) {
            if (null != sureListener) {
                sureListener.onClick(view);
            }
            dismiss();
        } else if (id == R.id.tv_canclebtn) {
            if (null != cancelListener) {
                cancelListener.onClick(view);
            }
            dismiss();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only title and plain content are saved, and only when non-empty.
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }
    }
}
