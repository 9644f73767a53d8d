package com.evdanix.qbankapp.appqbank;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command (see README): starts the program, saves a screenshot and prints the screen's texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    @Test
    public void start() throws Exception {
        Activity activity = AppStart.launch();
        System.out.println("screen: " + activity.getClass().getName() + " -> " + AppStart.screenshot(activity, "start"));
        System.out.println("texts: " + AppStart.texts(activity.getWindow().getDecorView()));
    }
}
