/*
 * One client per process, created lazily under a class lock. It keeps the application context, so
 * passing an activity does not hold on to that activity.
 */
package k.c.a.mediaunit;

import android.content.Context;

/**
 * 媒体单元(K歌)服务的客户端，每个应用一个
 */
public class MediaUnitClient {
    private static MediaUnitClient instance;
    private final Context context;

    private MediaUnitClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MediaUnitClient getInstance(Context context) {
        if (instance == null) {
            instance = new MediaUnitClient(context);
        }
        return instance;
    }
}
