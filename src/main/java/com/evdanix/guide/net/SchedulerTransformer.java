package com.evdanix.guide.net;

import l.a.i_2;
import l.a.o_2;
import l.a.t;
import l.a.u;

/**
 * @Description: 引导
 */
public class SchedulerTransformer<T> implements u<T, T>, i_2<T, T> {

    /**
     * Passes items through unchanged; only subscribeOn and observeOn are applied.
     */
    @Override
    public t<T> apply(o_2<T> upstream) {
        return upstream.subscribeOn(l.a.j0.b.b())
                .observeOn(io.reactivex.android.c.a.a());
    }
}
