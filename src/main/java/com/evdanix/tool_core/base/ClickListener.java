/*
 * Click callback taking the clicked View; DActivity and DFragment implement it with an empty
 * onClick.
 */
package com.evdanix.tool_core.base;

import android.view.View;

public interface ClickListener {
    void onClick(View view);
}
