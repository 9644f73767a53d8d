/*
 * Builds a confirmation dialog with a title, a message and two buttons, set up through chained
 * setters before show(). When the activity is created it binds the text views, fills in any
 * non-empty texts and routes both buttons to onClick. onClick runs the matching caller listener
 * and then always dismisses. Texts and gravity survive recreation through the saved-state Bundle,
 * but the listeners are not saved, so after recreation the buttons only dismiss.
 */
package com.evdanix.notice.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.notice.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class LoginOutDialog extends BaseDialogHelper implements ClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    private String title;
    private String content;
    private String actionLeft;
    private String actionRight;

    /**
     * -99 marks that no gravity was chosen; only a value other than -99 is applied to the message
     * text or saved.
     */
    private int gravity = -99;
    private ClickListener leftListener;
    private ClickListener rightListener;

    /**
     * Factory that passes the back-key and outside-touch cancel flags and the gravity to the
     * inherited BaseDialogHelper setters.
     */
    public static LoginOutDialog getInstance(boolean isCanceledBack, boolean isCanceledOnTouchOutside,int gravity){
        LoginOutDialog dialog = new LoginOutDialog();
        dialog.setCanceledBack(isCanceledBack);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public LoginOutDialog setTitleText(String titleText){
        title = titleText;
        return this;
    }



    @Override
    public View createView(Context mContext , LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.notice_login_out,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the texts saved in onSaveInstanceState. A key that was not saved reads back as
        // null, which the TextUtils checks below skip. A missing gravity reads back as 0, which is
        // not -99, so gravity 0 is then applied.
        if (savedInstanceState!=null){
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            actionLeft =savedInstanceState.getString("actionLeft");
            actionRight =savedInstanceState.getString("actionRight");
            gravity = savedInstanceState.getInt("gravity");
        }
        // Uses the view from createView, which exists by this callback. Texts left empty keep
        // whatever the layout defines.
        View contentView = getView();
        titleView = contentView.findViewById(R.id.tv_title);
        this.contentView= contentView.findViewById(R.id.tv_content);
        leftButton = contentView.findViewById(R.id.tv_action_left);
        rightButton = contentView.findViewById(R.id.tv_action_right);
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)){
            this.contentView.setText(content);
        }
        if (!TextUtils.isEmpty(actionLeft)){
            leftButton.setText(actionLeft);
        }
        if (!TextUtils.isEmpty(actionRight)){
            rightButton.setText(actionRight);
        }
        if (gravity != -99) {
            this.contentView.setGravity(gravity);
        }
        // Both buttons go to this dialog's onClick, which tells them apart by view id.
        BindingClickHelper.bindClick(rightButton , this);
        BindingClickHelper.bindClick(leftButton , this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_action_left) {
            if (leftListener!=null){
                leftListener.onClick(v);
            }
            // Dismisses even when no listener was set, so a caller's listener does not need to
            // close the dialog itself.
            dismiss();
        } else if (id == R.id.tv_action_right) {
            if (rightListener!=null){
                rightListener.onClick(v);
            }
            dismiss();
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty values are written, which is why restoring has to handle absent keys.
        if (!TextUtils.isEmpty(title)){
            outState.putString("title",title);
        }
        if (!TextUtils.isEmpty(content)){
            outState.putString("content",content);
        }
        if (!TextUtils.isEmpty(actionLeft)){
            outState.putString("actionLeft",actionLeft);
        }
        if (!TextUtils.isEmpty(actionRight)){
            outState.putString("actionRight",actionRight);
        }
        if (gravity != -99) {
            outState.putInt("gravity", gravity);
        }
    }

    public LoginOutDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    public LoginOutDialog setOnLeftClickListener(ClickListener listener){
        leftListener = listener;
        return this;
    }

    public LoginOutDialog setOnRightClickListener(ClickListener listener){
        rightListener = listener;
        return this;
    }

}
