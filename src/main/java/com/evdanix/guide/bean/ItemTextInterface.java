package com.evdanix.guide.bean;

/**
 * An entry a pop window lists: its text and its picture.
 */
public interface ItemTextInterface {
    String getText();

    String getUrl();
}
