/*
 * Runnable posted by onLoginSuccess that starts live playback on the main thread.
 */
package duia.living.sdk.core.floatwindow.living

internal class LoginSuccessRunnable(private val dwLiveListener: LivingPlayOnline) :
    Runnable {
    override fun run() {
        LivingCCKitControl.startPlay(dwLiveListener)
    }

}
