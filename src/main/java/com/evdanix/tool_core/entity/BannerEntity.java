package com.evdanix.tool_core.entity;

import android.text.TextUtils;

/**
 * An ad banner: its image and where a tap goes (type, with typeContent, sku, originalId and
 * contentParam as that type needs).
 */
public class BannerEntity {
    private long id;
    private int type;
    private String title;
    private String image;
    private String typeContent;
    private int sku;
    private String originalId;
    private String contentParam;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTypeContent() {
        return typeContent;
    }

    public int getSku() {
        return sku;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getContentParam() {
        return contentParam;
    }

    /**
     * True when the banner has no image to show.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(image);
    }
}
