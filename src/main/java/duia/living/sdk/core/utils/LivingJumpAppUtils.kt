/*
 * Closes both the live and the replay screens through their controls in one call. It also holds a
 * shared countdown timer with a flag; destroyCountDownTimer cancels the timer and clears the
 * reference.
 */
package duia.living.sdk.core.utils

import android.os.CountDownTimer
import duia.living.sdk.core.floatwindow.living.LivingCCKitControl
import duia.living.sdk.core.floatwindow.record.RecordCCKitControl

/**
 * 直播/回放与应用之间的跳转：关闭直播与回放（页面与悬浮窗）
 */
object LivingJumpAppUtils {
    var tickOver = false
    var countDownTimer: CountDownTimer? = null

    @JvmStatic
    fun closeLivingAndRecord() {
        LivingCCKitControl.finishLivingActivity()
        RecordCCKitControl.finishRecordActivity()
    }

    fun destroyCountDownTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
