// Stand-in for the CC (bokecc) classroom SDK's CCSurfaceRenderer (a WebRTC video view; draws nothing here).
package com.bokecc.sskt.base.renderer;

import android.content.Context;
import android.view.SurfaceView;

public class CCSurfaceRenderer extends SurfaceView {
    public CCSurfaceRenderer(Context context) {
        super(context);
    }
}
