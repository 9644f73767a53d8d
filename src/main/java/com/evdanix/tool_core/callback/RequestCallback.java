package com.evdanix.tool_core.callback;

/**
 * A NetCallback of one request's data type.
 */
public interface RequestCallback<T> extends NetCallback<T> {
}
