package com.evdanix.tool_core.base.view;

/**
 * What a presenter talks back to: the screen that created it.
 */
public interface BaseView {
}
