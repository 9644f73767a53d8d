package duia.duiaapp.login.core.util;

import android.os.CountDownTimer;

/**
 * The one resend countdown shared by the code pages: Start(60) counts down by seconds,
 * getCurrentTime() gives the seconds left (0 when none runs), stopTimer() ends it.
 */
public class CountDownTimerUtil {
    private static CountDownTimer timer;
    private static int currentTime;

    public static void Start(int seconds) {
        stopTimer();
        currentTime = seconds;
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                currentTime = (int) (millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                currentTime = 0;
            }
        };
        timer.start();
    }

    public static int getCurrentTime() {
        return currentTime;
    }

    public static void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        currentTime = 0;
    }
}
