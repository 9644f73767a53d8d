package com.evdanix.tool_core.entity;

/**
 * A downloadable city or map file: its path on the ketang api host and its version.
 */
public class CityVersion {
    private String url;
    private int version;

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }
}
