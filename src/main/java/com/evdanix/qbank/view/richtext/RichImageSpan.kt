package com.evdanix.qbank.view.richtext

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An image inside rich text, aligned as given (DynamicDrawableSpan.ALIGN_*). */
class RichImageSpan(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment)
