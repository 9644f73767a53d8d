/*
 * Handles a tap on the float by closing the float and reopening LivingActivity from the
 * application context.
 */
package duia.living.sdk.core.floatwindow.living

import android.content.Intent
import duia.living.sdk.core.floatwindow.FloatView
import duia.living.sdk.living.play.view.LivingActivity
import com.evdanix.tool_core.helper.ApplicationsHelper

class FloatViewClickHandler internal constructor() :
    FloatView.IFloatViewClick {
    /**
     * 浮窗被点击的回调：移除浮窗并回到直播页面
     */
    override fun onFloatViewClick() {
        LivingCCKitControl.removeFloat()
        // Set before the activity starts, so InfoListener skips restarting statistics when video
        // rendering resumes; release() clears it again.
        LivingCCKitControl.fromFloatJump = true
        // The launch uses the Application rather than an Activity, so FLAG_ACTIVITY_NEW_TASK is
        // required.
        ApplicationsHelper.application!!.startActivity(
            Intent(
                ApplicationsHelper.application,
                LivingActivity::class.java
            )
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
