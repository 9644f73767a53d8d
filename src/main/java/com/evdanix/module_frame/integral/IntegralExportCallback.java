package com.evdanix.module_frame.integral;

/**
 * Result of a call into the points module: data, a failed request, or a server state code.
 */
public interface IntegralExportCallback<T> {
    void onSuccess(T data);

    void onError(Throwable e);

    void onException(int code);
}
