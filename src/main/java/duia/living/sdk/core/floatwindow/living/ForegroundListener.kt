/*
 * Hides the float while the app is in the background and re-attaches it on return to the
 * foreground. Both callbacks act only while isOpenFloat is true; isShow tracks whether the float
 * is attached.
 */
package duia.living.sdk.core.floatwindow.living

import duia.living.sdk.core.utils.ForegroundCallbacks

class ForegroundListener internal constructor() :
    ForegroundCallbacks.Listener {
    /**
     * Invoked when the current Application enter foreground
     */
    override fun onBecameForeground() {
        if (LivingCCKitControl.isOpenFloat) {
            LivingCCKitControl.isShow = true
            if (LivingCCKitControl.floatView != null) {
                LivingCCKitControl.floatView!!.addToWindow()
            }
        }
    }

    /**
     * Invoked when the current Application enter background
     */
    override fun onBecameBackground() {
        if (LivingCCKitControl.isOpenFloat) {
            LivingCCKitControl.isShow = false
            if (LivingCCKitControl.floatView != null) {
                LivingCCKitControl.floatView!!.removeFromWindow()
            }
        }
    }
}
