/*
 * Holds one reminder's timing and dialog texts as plain mutable fields. Identity rests on id
 * alone, so hash sets and maps keep one entry per id, and a newer entry can replace or remove an
 * older one. Changing the id of an entry already held in such a collection leaves it stored under
 * its old hash, where lookups no longer find it.
 */
package com.evdanix.tool_core.entity;

import android.text.TextUtils;

/**
 * One timed reminder of TimerManager. It fires delayedTime before realTime; noShowDialog ones only
 * reach the callback, the others show the reminder dialog (title, content, showTime, action).
 * Two entries with the same id are the same reminder.
 */
public class TimeMangerEntity {
    private String id;
    /**
     * Paired with delayedTime: a realTime of 10:00 with a delayedTime of 5 minutes fires the
     * reminder at 9:55.
     */
    private long realTime;
    private long delayedTime;
    private int type;
    private boolean noShowDialog;
    private String chapterName;
    private String title;
    private String content;
    private String showTime;
    private String action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getRealTime() {
        return realTime;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }

    public long getDelayedTime() {
        return delayedTime;
    }

    public void setDelayedTime(long delayedTime) {
        this.delayedTime = delayedTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNoShowDialog() {
        return noShowDialog;
    }

    public void setNoShowDialog(boolean noShowDialog) {
        this.noShowDialog = noShowDialog;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public boolean equals(Object obj) {
        // Times and texts are ignored. Two entries whose ids are both null also count as equal,
        // since TextUtils.equals treats null as equal to null.
        return obj instanceof TimeMangerEntity && TextUtils.equals(id, ((TimeMangerEntity) obj).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, so all entries without an id share one slot.
        return id == null ? 0 : id.hashCode();
    }
}
