// Stand-in for the Agora RTC engine's event handler (io.agora.rtc 3.x): the statistics types the
// CC stream listener receives.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public static class RemoteAudioStats {
        public int uid;
    }

    public static class RemoteVideoStats {
        public int uid;
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public static class RtcStats {
    }

    public static class LastmileProbeResult {
    }
}
