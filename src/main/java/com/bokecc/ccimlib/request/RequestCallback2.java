/*
 * Two-outcome callback: a typed success value, or a failure code with a message.
 */
package com.bokecc.ccimlib.request;

/**
 * 数据回调
 *
 */
public interface RequestCallback2<T> {

  void onSuccess(T t);

  void onFailure(int code, String message);
}
