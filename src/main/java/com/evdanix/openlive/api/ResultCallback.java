/*
 * Receives a request's outcome: data with a cache flag, an error code, a failure, or no network.
 */
package com.evdanix.openlive.api;

public interface ResultCallback<T> {

    void onDataLoaded(T t, boolean isCache);

    void onErrorCode(int errorCode);

    void onRequestFailed();

    void onNetworkUnavailable();

}
