package com.evdanix.openlive.api;

import l.a.o_2;
import l.a.t;
import l.a.u;

public class RxSchedulers2 {

    /**
     * Returns a new transformer on each call; compose it to set both the subscribe and the observe
     * scheduler in one step.
     */
    public static <T> u<T, T> ioToMainTransformer() {
        return new u<T, T>() {
            @Override
            public t<T> apply(o_2<T> upstream) {
                return upstream.subscribeOn(l.a.j0.b.b())
                        .doOnSubscribe(new l.a.d0.g<l.a.b0.c>() {
                            @Override
                            public void accept(l.a.b0.c disposable) throws Exception {
                            }
                        })
                        .observeOn(io.reactivex.android.c.a.a());
            }
        };
    }
}
