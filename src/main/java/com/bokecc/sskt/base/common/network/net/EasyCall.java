/*
 * Declares a cancellable, cloneable call that can run synchronously through execute or
 * asynchronously through enqueue with a callback.
 */
package com.bokecc.sskt.base.common.network.net;

import java.io.IOException;

import k.b.b.b0;
import k.b.b.d0;

public interface EasyCall {
    b0 request();

    d0 execute() throws IOException;

    void enqueue(EasyCallback easyCallback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    EasyCall clone();
}
