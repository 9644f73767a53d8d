/*
 * Takes capture and encoding settings: frame rate, size, picture adjustments, zoom, bitrate and
 * quality. Each setter body is empty, so a call changes no state.
 */
package com.bokecc.stream.model;

public class ParamSetter {

    public void setFps(int fps) {
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public void setSaturation(double saturation) {
    }

    public void setContrast(double contrast) {
    }

    public void setBrightness(double brightness) {
    }

    public void setZoom(double deltaValue) {
    }

    public void setBitrate(int bitrate) {
    }

    public void setQuality(int quality) {
    }
}
