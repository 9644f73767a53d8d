package com.evdanix.notice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The push message store: messages fetched from the server land in duia_notice.db and are marked shown. */
@RunWith(RobolectricTestRunner.class)
public class NoticeManagerTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fetchedMessageIsStoredAndKeepsItsShownMark() throws Exception {
        Activity app = AppStart.launch();
        NoticeManager manager = NoticeManager.getInstance();
        manager.getJpushMessageEntityDao2(app).deleteAll();

        manager.fetchMessage(app, 0, false, null);
        await(() -> manager.loadEntity(app, 1001) != null);
        JpushMessageEntity stored = manager.loadEntity(app, 1001);
        assertEquals("模考报名开启", stored.getTitle());
        assertFalse(stored.getIsShow());
        // the newest row is not shown yet
        assertFalse(manager.hasUnshownMessage(app, null));

        stored.setIsShow(true);
        manager.saveEntity(app, stored);
        manager.fetchMessage(app, 0, false, null);
        await(() -> false);
        assertTrue(manager.loadEntity(app, 1001).getIsShow());
        assertTrue(manager.hasUnshownMessage(app, null));
    }

    @Test
    public void vipGetsTheVipMessageAndOthersDoNot() throws Exception {
        Activity app = AppStart.launch();
        NoticeManager manager = NoticeManager.getInstance();
        manager.getJpushMessageEntityDao2(app).deleteAll();

        manager.fetchMessage(app, 3, true, null);
        await(() -> manager.loadEntity(app, 1002) != null);
        assertEquals("VIP 专属直播课", manager.loadEntity(app, 1002).getTitle());

        manager.getJpushMessageEntityDao2(app).deleteAll();
        manager.fetchMessage(app, 3, false, null);
        await(() -> manager.loadEntity(app, 1001) != null);
        assertNull(manager.loadEntity(app, 1002));
    }
}
