package app.lifecycle;

import android.util.Log;

/**
 * Told when a page comes back to the front. The app keeps no paused work of its own to restart
 * here, so it only notes it.
 */
public class ResumeHelper {
    public static void onResume() {
        Log.d("ResumeHelper", "page resumed");
    }
}
