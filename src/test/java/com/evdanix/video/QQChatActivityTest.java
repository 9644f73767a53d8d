/*
 * Builds the chat web page activity with a URL in the extra "qqUrl". Robolectric's WebView shadow
 * then shows whether its WebView loaded exactly that URL.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class QQChatActivityTest {

    @Test
    public void loadsTheChatPageItIsGiven() throws Exception {
        AppStart.launch();
        QQChatActivity activity = Robolectric.buildActivity(QQChatActivity.class,
                new Intent().putExtra("qqUrl", "https://chat.example/teacher")).setup().get();
        WebView web = activity.findViewById(R.id.web_qqchat);
        // getLastLoadedUrl reports the last URL passed to loadUrl, so any change made to the given
        // URL fails this equality.
        assertEquals("https://chat.example/teacher", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
