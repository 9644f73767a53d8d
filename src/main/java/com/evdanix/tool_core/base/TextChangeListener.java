/*
 * Callback that hands its listener the changed text as a CharSequence.
 */
package com.evdanix.tool_core.base;

public interface TextChangeListener {
    void onTextChanged(CharSequence text);
}
