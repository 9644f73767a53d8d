/*
 * Dialog single-action listener whose onClick does nothing.
 */
package com.evdanix.qbank.ui.home

import com.evdanix.qbank.view.CommonDialog

class NoOpClickListener internal constructor() : CommonDialog.SingleActionListener {
    override fun onClick() {
    }
}
