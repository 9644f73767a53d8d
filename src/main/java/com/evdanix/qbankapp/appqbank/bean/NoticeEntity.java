/*
 * Holds nine text fields with getters only and no constructor or setters, so values can only be
 * filled by reflective mapping such as Gson, and a field missing from the payload stays null.
 */
package com.evdanix.qbankapp.appqbank.bean;

/**
 * A notice push's payload as the push extra carries it (all values as text).
 */
public class NoticeEntity {
    private String id;
    private String type;
    private String sku;
    private String title;
    private String content;
    private String content2;
    private String image;
    /**
     * Kept as raw text; nothing here parses it or compares it to a clock.
     */
    private String endTime;
    private String originalId;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContent2() {
        return content2;
    }

    public String getImage() {
        return image;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getOriginalId() {
        return originalId;
    }
}
