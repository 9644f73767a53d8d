/*
 * Shows a centered prompt that neither the back key nor an outside tap can cancel, and whose only
 * bound control is the close icon. getInstance configures the dialog and setClick stores the
 * DialogClick callback; a tap on the close icon dismisses the dialog and then runs that callback.
 */
package com.evdanix.integral.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.integral.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class WarmPromptDialog extends BaseDialogHelper implements ClickListener {
  DialogClick click ;
  public static WarmPromptDialog getInstance(){
    WarmPromptDialog dialog = new WarmPromptDialog();
    dialog.setCanceledBack(false);//返回键不取消
    dialog.setCanceledOnTouchOutside(false);//点击外部区域不取消
    dialog.setGravity(Gravity.CENTER);
    return dialog;
  }
  @Override
  public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
    return inflater.inflate(R.layout.intg_dialog_warmprompt,parent,false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    View root = getView();
    BindingClickHelper.bindThrottledClick(root.findViewById(R.id.iv_close),this);
  }

  @Override
  public void onClick(View v) {
    // Dismissal happens for any bound view before the id check. The callback runs only for
    // iv_close and is called without a null check, so setClick must be called before the dialog is
    // shown.
    dismiss();
    if(v.getId()==R.id.iv_close){
      dismiss();
      click.click();
    }
  }

  public WarmPromptDialog setClick(DialogClick click) {
    this.click = click;
    return this;
  }
}
