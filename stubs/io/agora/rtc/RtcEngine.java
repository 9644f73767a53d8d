// Stand-in for the Agora RTC engine (io.agora.rtc 3.x, not on any served registry): a device
// engine with no media; only the version probe the CC stream config makes.
package io.agora.rtc;

public abstract class RtcEngine {
    public static String getSdkVersion() {
        return "stand-in";
    }
}
