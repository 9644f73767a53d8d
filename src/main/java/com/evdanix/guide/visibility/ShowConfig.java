/*
 * Holds a display setting fixed at construction: showing is either allowed or forbidden, as a
 * ShowMode.
 */
package com.evdanix.guide.visibility;

/**
 * @Description: 引导
 */
public class ShowConfig {
    private ShowMode mode;

    public ShowConfig(ShowMode mode) {
        this.mode = mode;
    }

    public ShowMode getMode() {
        return mode;
    }

    public enum ShowMode {
        /**
         * 允许显示
         */
        ALLOW_SHOW,
        /**
         * 禁止显示
         */
        FORBID_SHOW;
    }

}
