package com.evdanix.tool_core.net;

/**
 * Result of a model request: onSuccess with the payload, onException with the answer whose state
 * was not success, onError when the request itself failed.
 */
public interface MVPModelCallbacks<T> {
    void onSuccess(T t);

    void onError(Throwable e);

    void onException(BaseModel baseModel);
}
