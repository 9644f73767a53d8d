/*
 * Turns Retrofit callbacks into success or error calls for BaseModle responses, treating only HTTP
 * 200 with a body whose state is 0 as success.
 */
package com.evdanix.onlineconfig.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T extends BaseModle> implements Callback<T> {
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onRequestError(call, t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Example: HTTP 200 with state 3 calls onRequestError with the body's stateInfo, and HTTP
        // 201 fails even with state 0.
        if (response.raw().code()==200&&response.body()!=null&&response.body().getState()==0){
            // 请求成功
            onRequestSuccess(call, response);
        }else  {
            // 请求失败
            if (response.body()==null ){
                // Retrofit leaves body() null on non-2xx replies, so a 404 reports the message
                // "404".
                onRequestError(call, new Throwable(response.raw().code()+""));
            } else onRequestError(call, new Throwable(response.body().getStateInfo()));
        }

    }

    public abstract void onRequestSuccess(Call<T> call,Response<T> response);

    public abstract void onRequestError(Call<T> call, Throwable t);
}
