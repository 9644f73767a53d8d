// Stand-in for the CC (bokecc) live SDK's PracticeInfo (a room message; no fields are read by the app).
package com.bokecc.sdk.mobile.live.pojo;

public class PracticeInfo {
}
