package com.example.duia_customerService.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The user's chat bubble: on its first showing the text fades in, on later ones it is shown at
 * once.
 */
class TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setFirstRun(firstRun: Boolean) {
        animate().cancel()
        if (firstRun) {
            alpha = 0f
            animate().alpha(1f).setDuration(300L).start()
        } else {
            alpha = 1f
        }
    }
}
