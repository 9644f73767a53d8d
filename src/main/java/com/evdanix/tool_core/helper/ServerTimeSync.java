/*
 * Keeps an offset between a server timestamp and SystemClock.elapsedRealtime(), so the app can
 * read a server-based clock that changes to the device wall clock do not move. getInstance creates
 * the singleton and starts one request. getCurrentTimeMillis starts another request when none has
 * succeeded and none is marked running. It falls back to System.currentTimeMillis() while the
 * offset is still 0.
 */
package com.evdanix.tool_core.helper;

import android.os.SystemClock;

import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

public class ServerTimeSync {
    private static volatile boolean timeSynced = false;
    private static volatile long offsetMillis = 0;
    private static volatile boolean syncing = false;
    public static ServerTimeSync instance = null;


    public static ServerTimeSync getInstance() {
        if (instance == null) {
            synchronized (ServerTimeSync.class) {
                if (instance == null) {
                    instance = new ServerTimeSync();
                    syncServerTime();
                }
            }
        }
        return instance;
    }

    public static void syncServerTime() {
        // syncing is set back to false only in onError, so getCurrentTimeMillis retries after an
        // error but otherwise does not start another request after this one.
        syncing = true;
        ReuseCoreApi.getSystemTime(new MVPModelCallbacks<TimestampEntity>() {
            @Override
            public void onSuccess(TimestampEntity entity) {
                timeSynced = true;
                // E.g. server 1,000,000 at elapsed 400,000 gives offset 600,000; 5,000 ms later
                // getCurrentTimeMillis returns 405,000 + 600,000 = 1,005,000.
                offsetMillis = entity.getTimestamp() - SystemClock.elapsedRealtime();
            }

            @Override
            public void onError(Throwable e) {
                syncing = false;
            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    public static long getCurrentTimeMillis() {
        if (!timeSynced && !syncing) {
            syncServerTime();
        }
        return offsetMillis == 0 ? System.currentTimeMillis() : SystemClock.elapsedRealtime() + offsetMillis;
    }
}
