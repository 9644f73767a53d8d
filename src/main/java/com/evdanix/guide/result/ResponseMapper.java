package com.evdanix.guide.result;

import l.a.d0.o_2;
import l.a.q;
import l.a.r;
import l.a.t;

/**
 * @Description: 引导
 */
public class ResponseMapper<Data> implements o_2<ApiResponse<Data>, t<Data>> {
    @Override
    public t<Data> apply(final ApiResponse<Data> response) throws Exception {
        // 转换为observable，遵循rx_java的链式编程
        return l.a.o_2.create(new r<Data>() {

            @Override
            public void subscribe(q<Data> emitter) throws Exception {
                // 统一判断code
                if (ApiResponse.CODE_SUCCESS.equalsIgnoreCase(response.responseCode())) {
                    emitter.onNext(response.getData());
                } else if (ApiResponse.CODE_ERROR == response.responseCode()) {
                    // 抛出错误
                    emitter.onError(new ApiException(response.getCode(), response.getMsg()));
                } else {
                    // 抛出错误
                    emitter.onError(new ApiException(response.getCode(), response.getMsg()));
                }

                // 完成
                emitter.onComplete();// 订阅者会监听到

            }
        });
    }
}
