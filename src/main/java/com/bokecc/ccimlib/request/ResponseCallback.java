/*
 * Single-method callback that hands a typed response value to its implementer.
 */
package com.bokecc.ccimlib.request;

public interface ResponseCallback<T> {

  void onResponse(T t);
}
