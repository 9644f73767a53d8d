// Stand-in for the JPush (JiGuang) push SDK, which no registry serves: only what the app uses. The
// app reads pushes from cn.jpush.android.intent.* broadcasts, so a test delivers a push by sending
// that broadcast; these callbacks are the SDK's defaults (nothing).
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId + ", title=" + notificationTitle
                + ", content=" + notificationContent + ", extras=" + notificationExtras + "}";
    }
}
