/*
 * Holds one JpushMessageEntity; the push receiver wraps a notice in it and hands it to
 * EventBusUtils.register.
 */
package com.evdanix.qbankapp.appqbank.bean.event;

import com.evdanix.notice.model.JpushMessageEntity;

public class JpushEvent {
    private JpushMessageEntity entity;

    public JpushEvent(JpushMessageEntity entity) {
        this.entity = entity;
    }

    public JpushMessageEntity getEntity() {
        return entity;
    }

    public void setEntity(JpushMessageEntity entity) {
        this.entity = entity;
    }
}
