/*
 * Consumes every Back key event, both press and release, on any dialog it is attached to, so Back
 * never closes it; other keys pass through.
 */
package com.evdanix.qbankapp.appqbank.view

import android.content.DialogInterface
import android.view.KeyEvent

object BackKeyListener : DialogInterface.OnKeyListener {

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {

        return keyCode == KeyEvent.KEYCODE_BACK //拦截返回键,不关闭弹窗
    }

}
