/*
 * Adds no behaviour of its own; it only passes the context and XML attributes on to LinearLayout.
 */
package com.evdanix.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 吐槽框的根布局(软键盘弹出时随之调整)
 */
public class InputMethodLayout extends LinearLayout {

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
