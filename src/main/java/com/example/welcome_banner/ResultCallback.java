/*
 * Defines three callback hooks: a typed result on success, the Retrofit Call in flight, and a
 * Throwable on failure.
 */
package com.example.welcome_banner;

import retrofit2.Call;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onCall(Call call);

    void onFailure(Throwable t);
}
