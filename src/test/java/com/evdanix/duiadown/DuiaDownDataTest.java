/*
 * Checks that DuiaDownData, a task registry keyed by file name, carries added download tasks to
 * their expected statuses and drops a finished replay whose files are gone. Tasks come from the
 * task helper and go in through addDown, and VideoDownloadTest.await polls getDownEntity until the
 * statuses match. The first test then checks file sizes and the cache item that
 * DownloadCacheProvider builds. The second test puts an entry straight into the getDownTasks map
 * and calls checkData. Each test calls AppStart.launch before it touches the registry.
 */
package com.evdanix.duiadown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdanix.duia_offline.cache.DownloadCacheProvider;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.offline.frame.OfflineFrameHelper;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.video.VideoDownloadTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.download.live.config.DownSettings;

@RunWith(RobolectricTestRunner.class)
public class DuiaDownDataTest {

    /**
     * Each task is looked up later by its file name, so the file name has to be unique per test.
     * Class key, class name and name all hold "班级A", which is the item ID the cache-list check
     * below matches.
     */
    private static DownTaskEntity task(int type, String fileName) {
        DownTaskEntity task = new DownTaskEntity();
        task.setDownType(type);
        task.setFileName(fileName);
        task.setClassName("班级A");
        task.setClassKey("班级A");
        task.setName("班级A");
        task.setStatus(100);
        return task;
    }

    /** The offline module (reached by name) loads the registry; a replay package is fetched and unpacked, then the audio after it. */
    @Test
    public void replayIsDownloadedAndUnpackedThenTheAudioFollows() throws Exception {
        AppStart.launch();
        OfflineFrameHelper.initDown();
        DownTaskEntity replay = task(20, "r1.zip");
        // Only the replay gets a download URL. The audio tasks carry an audio ID, and their
        // address comes from the audio/getAudioUrl endpoint, which the second part of the test
        // overrides.
        replay.setDownUrl(StandInServer.start().url() + "video/file?name=r1.zip");
        DuiaDownData.addDown(replay);
        DownTaskEntity audio = task(30, "audio5.mp3");
        audio.setAudioId(5);
        audio.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "audio5.mp3").getPath());
        DuiaDownData.addDown(audio);

        // Both statuses sit in one condition, so the wait ends only when the replay shows 12 and
        // the audio shows 400 at the same check.
        VideoDownloadTest.await(() -> DuiaDownData.getDownEntity("r1.zip").getStatus() == 12 && DuiaDownData.getDownEntity("audio5.mp3").getStatus() == 400);
        // The unpacked replay data under DownSettings.cacheDir and the audio at its own file path
        // are each expected to be 64 * 1024 = 65536 bytes.
        assertEquals(64 * 1024, new File(DownSettings.cacheDir, "r1/replay/data.bin").length());
        assertEquals(64 * 1024, new File(audio.getFilePath()).length());
        CacheDownBean item = null;
        // Keeps the last bean whose item ID matches. If none matches, item stays null and the
        // count call below throws a NullPointerException instead of failing an assertion.
        for (CacheDownBean bean : new DownloadCacheProvider().getCacheItems()) {
            if ("班级A".equals(bean.getItemID())) {
                item = bean;
            }
        }
        // The replay and the audio are both filed under "班级A" and both count here, which gives 2.
        assertEquals(2, item.getCountVideo());

        // an audio whose address comes back empty fails instead of asking again and again
        StandInServer.start().on("audio/getAudioUrl", params -> java.util.Map.of("audioUrl", ""));
        DownTaskEntity missing = task(30, "audio6.mp3");
        missing.setAudioId(6);
        missing.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "audio6.mp3").getPath());
        DuiaDownData.addDown(missing);
        VideoDownloadTest.await(() -> DuiaDownData.getDownEntity("audio6.mp3").getStatus() == 500);
    }

    /** A finished replay whose unpacked folder is gone leaves the registry when it is checked. */
    @Test
    public void checkDropsFinishedReplaysWhoseFilesAreGone() throws Exception {
        AppStart.launch();
        DownTaskEntity gone = task(20, "gone.zip");
        gone.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.zip").getPath());
        gone.setStatus(12);
        // The entry goes straight into the map rather than through addDown, so nothing is
        // downloaded. Its file path names a file that this test never creates.
        DuiaDownData.getDownTasks().put("gone.zip", gone);
        DuiaDownData.checkData();
        assertTrue(DuiaDownData.getDownEntity("gone.zip") == null);
    }
}
