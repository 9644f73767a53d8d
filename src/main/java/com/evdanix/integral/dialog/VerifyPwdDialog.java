/*
 * Shows a centered password-check dialog that neither the back key nor an outside tap can cancel.
 * onActivityCreated binds throttled clicks on the cancel, confirm and forgot-password views and
 * caches the error label and the input field, and onClick then routes each tap by view id. Confirm
 * passes the trimmed, non-empty password to the listener set through setCheckPwdListener and
 * leaves the dialog open, so the caller can report a wrong entry through setErrorText or dismiss
 * the dialog itself.
 */
package com.evdanix.integral.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.integral.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;

import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;

public class VerifyPwdDialog extends BaseDialogHelper implements ClickListener {
  private TextView tv_error_text;
  private EditText et_pwd;
  CheckPwdListener checkPwdListener;
  /**
   * Builds a new dialog on each call; with back and outside taps off, the cancel button is the
   * only path in this class that dismisses it.
   */
  public static VerifyPwdDialog getInstance(){
    VerifyPwdDialog dialog = new VerifyPwdDialog();
    dialog.setCanceledBack(false);//返回键不取消
    dialog.setCanceledOnTouchOutside(false);//点击外部区域不取消
    dialog.setGravity(Gravity.CENTER);
    return dialog;
  }
  @Override
  public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.intg_dialog_verify_pwd,parent,false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    View root = getView();
    BindingClickHelper.bindThrottledClick(root.findViewById(R.id.tv_cancel),this);
    BindingClickHelper.bindThrottledClick(root.findViewById(R.id.tv_confirm),this);
    tv_error_text=root.findViewById(R.id.tv_error_text);
    et_pwd=root.findViewById(R.id.et_pwd);
    BindingClickHelper.bindThrottledClick(root.findViewById(R.id.tv_forget_pwd),this);
  }

  @Override
  public void onClick(View v) {
    if(v.getId()==R.id.tv_confirm){
      // Trimming makes whitespace-only input count as empty, so it gets the toast instead of
      // reaching the listener; with no listener set, a valid entry is silently dropped.
      String inputText=et_pwd.getText().toString().trim();
      if(TextUtils.isEmpty(inputText)){
        ToastUtils.showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a",Toast.LENGTH_LONG);
      }else{
        if(checkPwdListener!=null){
          checkPwdListener.check(inputText);
        }
      }
    }else if(v.getId()==R.id.tv_cancel){
      dismiss();
    }else if(v.getId()==R.id.tv_forget_pwd){
      Intent intent=new Intent(getContext(), RetrievePhoneActivity.class);
      intent.putExtra("retrieveType","changePW");
      startActivity(intent);
    }
  }

  public interface CheckPwdListener{
    public void check(String pwd);
  }

  public VerifyPwdDialog setCheckPwdListener(CheckPwdListener listener){
    this.checkPwdListener=listener;
    return this;
  }

  /**
   * Must run after onActivityCreated has assigned tv_error_text. Remaining tries are 5 minus
   * errorTime, floored at 0: errorTime 3 shows 2 and errorTime 7 shows 0, with the number placed
   * between two fixed text fragments.
   */
  public void setErrorText(int errorTime){
    int leftTime=5-errorTime;
    if(leftTime<0){
      leftTime=0;
    }
    tv_error_text.setVisibility(View.VISIBLE);
    tv_error_text.setText("\u8f93\u5165\u5bc6\u7801\u9519\u8bef\uff0c\u4eca\u65e5\u5269\u4f59\u8f93\u5165"+leftTime+"\u6b21");
  }

}
