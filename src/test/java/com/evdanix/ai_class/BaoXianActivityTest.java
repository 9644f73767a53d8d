/*
 * Drives BaoXianActivity's Flutter screen as its Dart side would, by calling methods on the
 * "com.evdanix.baoxian/bxChannel" channel through the messenger of the cached engine
 * "duia_baoxian_xn". Every test first opens the screen with the same class 801 extras. Each test
 * then checks what the Java side does: the info it returns to Dart, the live data it sets, the
 * player it starts for a downloaded task, and the toasts for a bad or unknown course. Course
 * details come from the StandInServer's EXTRA_INFOS map, keyed by the course id as a string.
 */
package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdanix.ai_class.ui_new.course_home.BaoXianActivity;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.AiClassEndpoints;
import com.evdanix.standin.StandInServer;
import com.google.gson.Gson;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class BaoXianActivityTest {

    /** The insurance screen of class 801 (student enrolment 8010, today's course 55), and the Dart side's messenger. */
    private static BaoXianActivity open() throws Exception {
        AppStart.launch();
        ClassListBean bean = new ClassListBean();
        // The bean's fields are set by reflection; todayCourseId 55 matches the "55" key that the
        // tests put into EXTRA_INFOS.
        ReflectionHelpers.setField(bean, "classId", 801);
        ReflectionHelpers.setField(bean, "classStudentId", 8010);
        ReflectionHelpers.setField(bean, "todayCourseId", 55);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoXianActivity.class)
                .putExtra("classId", 801).putExtra("skuId", 1).putExtra("insureId", 3).putExtra("classStudentId", 8010)
                .putExtra("claimStatus", 1).putExtra("classListBean", bean);
        return Robolectric.buildActivity(BaoXianActivity.class, intent).setup().get();
    }

    /**
     * The engine is looked up in FlutterEngineCache by id; every test calls open() before this.
     */
    private static BinaryMessenger dart() {
        return FlutterEngineCache.getInstance().get("duia_baoxian_xn").getDartExecutor().getBinaryMessenger();
    }

    private static java.util.List<String> toast() {
        // Idling the main looper runs any pending toast posts first. The result is null when no
        // toast has been shown, otherwise the texts of the latest toast's view.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return ShadowToast.getLatestToast() == null ? null : AppStart.texts(ShadowToast.getLatestToast().getView());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void flutterInsuranceScreenAnswersItsChannelOpensTheLiveAndExits() throws Exception {
        StandInServer server = StandInServer.start();
        Map<String, Object> info = new java.util.HashMap<>();
        info.put("classType", "NET_CLASS");
        info.put("type", 1);
        ((Map<String, Map<String, Object>>) server.state.computeIfAbsent(AiClassEndpoints.EXTRA_INFOS, k -> new ConcurrentHashMap<>())).put("55", info);
        BaoXianActivity page = open();

        // The reply is a JSON string; Gson parses its numbers into Double, which is why 801, 3 and
        // 1 are compared as 801.0, 3.0 and 1.0.
        Map<String, Object> shown = new Gson().fromJson((String) dart().callFromDart("com.evdanix.baoxian/bxChannel", "initBaoxianInfo", null), Map.class);
        assertEquals(801.0, shown.get("classId"));
        assertEquals(3.0, shown.get("insureId"));
        assertEquals(1.0, shown.get("claimStatus"));

        dart().callFromDart("com.evdanix.baoxian/bxChannel", "jumpLiving", "{\"classCourseId\":55}");
        // The jump completes asynchronously, so the test waits until liveId becomes the course id
        // "55"; groupId then carries the class id "801".
        AppStart.await(() -> "55".equals(LVDataTransfer.getInstance().getLvData().liveId));
        assertEquals("801", LVDataTransfer.getInstance().getLvData().groupId);

        dart().callFromDart("com.evdanix.baoxian/bxChannel", "exitflutter", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDownloadedReplayOfTheCoursePlaysFromItsUnpackedFolder() throws Exception {
        open();
        // Only the folder exists on disk. The task's path is the folder's path plus ".zip" (for
        // example ".../r55.zip"), and the replay is expected to read from ".../r55".
        java.io.File folder = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "r55");
        folder.mkdirs();
        com.evdanix.textdown.DownTaskEntity replay = new com.evdanix.textdown.DownTaskEntity();
        replay.setDownType(20);
        replay.setCourseId(55);
        replay.setClassID("801");
        replay.setFilePath(folder.getPath() + ".zip");
        replay.setFileName("r55.zip");
        // The task is keyed by its file name in DuiaDownData's process-wide map, and it is removed
        // at the end so later tests do not find it.
        com.evdanix.duiadown.DuiaDownData.getDownTasks().put("r55.zip", replay);

        dart().callFromDart("com.evdanix.baoxian/bxChannel", "jumpPlayback", "{\"classCourseId\":55}");
        // Other activities may have been started before the replay, so intents are drained until
        // the RecordActivity one appears; if it never does, started becomes null and the test
        // fails.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!duia.living.sdk.record.play.view.RecordActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Building RecordActivity from that intent is what hands the replay directory to
        // DWLiveLocalReplay and starts playback.
        Robolectric.buildActivity(duia.living.sdk.record.play.view.RecordActivity.class, started).setup();
        assertEquals(folder.getPath(), com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay.getInstance().dir);
        assertTrue(duia.living.sdk.core.floatwindow.record.RecordCCKitControl.INSTANCE.getPlayer().isPlaying());
        // The player and the task map are shared singletons, so both are reset before the next
        // test.
        duia.living.sdk.core.floatwindow.record.RecordCCKitControl.INSTANCE.release();
        com.evdanix.duiadown.DuiaDownData.getDownTasks().remove("r55.zip");
    }

    @Test
    public void aDownloadedClassVideoPlaysItsFileInTheLandscapePlayer() throws Exception {
        open();
        String file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "v56.mp4").getPath();
        com.evdanix.textdown.DownTaskEntity video = new com.evdanix.textdown.DownTaskEntity();
        video.setDownType(99);
        video.setCourseId(56);
        video.setClassID("801");
        video.setFilePath(file);
        video.setFileName("v56.mp4");
        com.evdanix.duiadown.DuiaDownData.getDownTasks().put("v56.mp4", video);

        // Course 56 matches the task's course id and class "801", so this download is the one
        // found.
        dart().callFromDart("com.evdanix.baoxian/bxChannel", "jumpPlayback", "{\"classCourseId\":56}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The video player is started through an implicit intent with the "landvideo" scheme, so
        // the test matches on the scheme and not on a class.
        while (!"landvideo".equals(started.getScheme())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The intent is resolved through the package manager, and its class name is set explicitly
        // so that Robolectric can build that activity.
        String player = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0).activityInfo.name;
        com.evdanix.landvideo.LandVideoActivity page = Robolectric.buildActivity(com.evdanix.landvideo.LandVideoActivity.class,
                started.setClassName(RuntimeEnvironment.getApplication(), player)).setup().get();
        // The player puts its VideoView as the first child of the content frame.
        android.widget.VideoView view = (android.widget.VideoView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(file, shadowOf(view).getVideoPath());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        com.evdanix.duiadown.DuiaDownData.getDownTasks().remove("v56.mp4");
    }

    @Test
    public void liveWithoutACourseIsRefusedAndAMissingCourseShowsTheLoadError() throws Exception {
        open();
        // JSON without classCourseId is refused immediately with a toast, so no waiting is needed.
        dart().callFromDart("com.evdanix.baoxian/bxChannel", "jumpLiving", "{}");
        assertEquals(java.util.List.of("保险跳直播参数错误"), toast());

        // Course 77 is never put into EXTRA_INFOS, so its lookup fails and the load-error toast
        // appears later, hence the wait.
        dart().callFromDart("com.evdanix.baoxian/bxChannel", "jumpLiving", "{\"classCourseId\":77}");
        AppStart.await(() -> java.util.List.of("数据获取失败，请点击重试").equals(toast()));
    }
}
