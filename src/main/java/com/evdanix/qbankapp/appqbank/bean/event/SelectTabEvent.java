package com.evdanix.qbankapp.appqbank.bean.event;

/**
 * Asks the main screen to show the tab with this tag (tag_tab_home, tag_tab_course, ...).
 */
public class SelectTabEvent {
    private String tag;

    public SelectTabEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
