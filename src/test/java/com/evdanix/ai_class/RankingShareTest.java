/*
 * Robolectric tests for RankingShare, which renders ranking JSON into an image and reports the
 * outcome through a ShareCallback. Native graphics mode is set so drawing gives real pixels and a
 * non-empty file. One test waits for a PNG path, the other expects an immediate error for an empty
 * list.
 */
package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdanix.ai_class.ui.queryresult.RankingShare;
import com.evdanix.ai_class.ui.queryresult.ShareCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankingShareTest {

    /**
     * Holds the last outcome, either the image path or the word "error". It is an array so the
     * anonymous callback can write to it.
     */
    private final String[] outcome = new String[1];

    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuccess(String path) {
            outcome[0] = path;
        }

        @Override
        public void onError() {
            outcome[0] = "error";
        }
    };

    @Test
    public void drawsTheRankingIntoAnImage() throws Exception {
        // The payload is a JSON object wrapped in one more pair of double quotes, as RankingShare
        // receives it.
        new RankingShare(RuntimeEnvironment.getApplication(),
                "\"{\"list\":[{\"ranking\":1,\"userName\":\"小王\",\"score\":\"98\"},{\"ranking\":2,\"userName\":\"小李\",\"score\":\"95\"}]}\"", callback);
        // Polls up to 100 times with 30 ms sleeps, about three seconds, idling the main looper so
        // posted callbacks can run.
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(outcome[0], outcome[0].endsWith("ranging_share.png"));
        assertTrue(new File(outcome[0]).length() > 0);
    }

    @Test
    public void emptyRankingGivesNoImage() {
        new RankingShare(RuntimeEnvironment.getApplication(), "\"{\"list\":[]}\"", callback);
        // No polling here: the error must already be reported by the time the constructor returns.
        assertEquals("error", outcome[0]);
    }
}
