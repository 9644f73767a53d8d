package com.evdanix.ai_class.entity;

/** How many minutes before a course its reminder comes: for big classes and for interview classes. */
public class EntryTimeBean {
    private String big;
    private String interview;

    public String getBig() {
        return big;
    }

    public String getInterview() {
        return interview;
    }
}
