/*
 * Clicking the float's close button stops playback and removes the float window.
 */
package duia.living.sdk.core.floatwindow.living

import android.view.View

internal object ClosePlayerClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        LivingCCKitControl.release();
        LivingCCKitControl.removeFloat();
    }
}
