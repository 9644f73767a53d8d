package com.evdanix.qbank.view.richtext

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows a question's HTML text (stems, options, analyses). */
class QbankRichTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    fun setRichText(html: String?) {
        text = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
    }

    fun clearContent() {
        text = ""
    }

    fun reset() {
        clearContent()
    }
}
