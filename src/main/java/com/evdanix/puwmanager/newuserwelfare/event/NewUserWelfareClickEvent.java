/*
 * An immutable EventBus message that carries the welfare dialog's id to subscribers when the image
 * is tapped.
 */
package com.evdanix.puwmanager.newuserwelfare.event;

public class NewUserWelfareClickEvent {
    private final String xiaoNengId;

    public NewUserWelfareClickEvent(String xiaoNengId) {
        this.xiaoNengId = xiaoNengId;
    }

    public String getXiaoNengId() {
        return xiaoNengId;
    }
}
