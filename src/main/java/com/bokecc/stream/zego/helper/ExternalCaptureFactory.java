package com.bokecc.stream.zego.helper;

import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;

/**
 * Factory that always hands the engine the one capture device it was constructed with.
 */
public class ExternalCaptureFactory extends ZegoVideoCaptureFactory {
    private ExternalCaptureDevice device;

    public ExternalCaptureFactory(ExternalCaptureDevice device) {
        this.device = device;
    }

    @Override
    protected ZegoVideoCaptureDevice create(String deviceId) {
        // Returns the same device whatever the id, also after a destroy: the player keeps
        // pushing its frames into this one device.
        return device;
    }

    @Override
    protected void destroy(ZegoVideoCaptureDevice captureDevice) {
    }

}
