/*
 * Gives an estimate of the server's clock as device time plus a stored offset. The first call
 * starts one request on the io scheduler and returns at once using the current offset, which is 0
 * until a reply arrives. A reply with a positive timestamp sets the offset for all later calls,
 * and a failed request clears the flag so that the next call tries again.
 */
package com.evdanix.onlineconfig.agent;

import com.evdanix.onlineconfig.bean.Timestamp;
import com.evdanix.onlineconfig.retrofit.ApiClient;

import io.reactivex.schedulers.Schedulers;

/**
 * The server's time: the first call asks duiaApp/getTimestamp once for the difference to the
 * device clock; until it answers, the device time is used.
 */
public class TimeProvider {
    /**
     * Server time minus device time, in milliseconds; for example, a server 5000 ms ahead gives
     * 5000. It is volatile because the network thread writes it while callers read it.
     */
    private static volatile long offsetMillis;
    /**
     * Set before the request starts so later calls do not send another one while this one is in
     * flight; reset only on error.
     */
    private static volatile boolean requested;

    public static long getServerTime() {
        if (!requested) {
            requested = true;
            ApiClient.getKetangApi().getTimestamp()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new io.reactivex.functions.Consumer<Timestamp>() {
                        @Override
                        public void accept(Timestamp timestamp) {
                            // A null reply or a timestamp of 0 or less leaves the offset
                            // unchanged, and since requested stays true, no retry is made.
                            if (timestamp != null && timestamp.getTimestamp() > 0) {
                                // Measured when the reply arrives, so network delay is folded into
                                // the offset.
                                offsetMillis = timestamp.getTimestamp() - System.currentTimeMillis();
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Reopens the request, so the next getServerTime call asks again.
                            requested = false;
                        }
                    });
        }
        // Until a good reply comes this is plain device time; afterwards, with an offset of 5000,
        // a device time of 1000 gives 6000.
        return System.currentTimeMillis() + offsetMillis;
    }
}
