package com.evdanix.puwmanager.newuserwelfare.event;

/**
 * Event posted when the new-user welfare image is tapped.
 */
public class NewUserWelfareClickEvent {
    public NewUserWelfareClickEvent(String xiaoNengId) {
    }
}
