/*
 * Click handler for a two-button dialog: the right button asks the broadcaster to start a
 * consultation tagged with the source "c_report", and the left button does nothing.
 */
package com.evdanix.qbank.ui.report

import com.evdanix.qbank.utils.QbankBroadcaster
import com.evdanix.qbank.view.CommonDialog

/**
 * 咨询弹窗监听的点击事件
 */
class ConsultDialogListener internal constructor() : CommonDialog.DualActionListener {


    override fun onRightClick() {
        //咨询点击事件
        QbankBroadcaster.startConsult("c_report")

    }

    override fun onLeftClick() {
        //取消点击事件
    }
}
