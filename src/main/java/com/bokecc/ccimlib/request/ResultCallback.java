/*
 * Single-method callback delivering a typed result, with the same shape as ResponseCallback.
 */
package com.bokecc.ccimlib.request;

/**
 * 实现这个接口，来处理请求回调
 *
 */
public interface ResultCallback<T> {

  void onResponse(T t);
}
