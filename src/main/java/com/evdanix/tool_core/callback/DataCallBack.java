package com.evdanix.tool_core.callback;

/**
 * A NetCallback that takes any data, for presenters that tell requests apart by operation id.
 */
public interface DataCallBack extends NetCallback<Object> {
}
