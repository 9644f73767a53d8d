// Stand-in for the JPush (JiGuang) push SDK, which no registry serves: only what the app uses. The
// app reads pushes from cn.jpush.android.intent.* broadcasts, so a test delivers a push by sending
// that broadcast; these callbacks are the SDK's defaults (nothing).
package cn.jpush.android.api;

public class JPushMessage {
}
