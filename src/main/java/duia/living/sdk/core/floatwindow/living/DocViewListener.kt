/*
 * Reacts to doc load results by setting DWLive's doc background colour, then passes the index on
 * to livingPlayerMergeImpl.
 */
package duia.living.sdk.core.floatwindow.living

import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.widget.DocWebView

internal object DocViewListener : DocWebView.DocViewEventListener {
    override fun docLoadCompleteFailedWithIndex(index: Int) {
        // 按文档加载结果切换文档背景色
        when (index) {
            7 -> {
                DWLive.getInstance().changeDocBackgroundColor("#000000")
            }
            8 -> {
                DWLive.getInstance().changeDocBackgroundColor("#FFFFFF")
            }
        }
        if (LivingCCKitControl.livingPlayerMergeImpl != null) {
            LivingCCKitControl.livingPlayerMergeImpl!!.docLoadCompleteFailedWithIndex(index)
        }
    }

}
