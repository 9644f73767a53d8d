/*
 * Pairs a chapter id and a user id with that user's watch flag for the chapter, all stored as ints
 * with plain accessors.
 */
package com.evdanix.video.bean;

/**
 * 用户在一章的观看状态：isSeeFinish 1 为已看完
 */
public class PlayStateChapterByUser {
    public int chapterId;
    public int userId;
    /**
     * Kept as an int rather than a boolean. The class neither checks nor limits its value, and it
     * defaults to 0.
     */
    public int isSeeFinish;

    public PlayStateChapterByUser() {
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsSeeFinish() {
        return isSeeFinish;
    }

    public void setIsSeeFinish(int isSeeFinish) {
        this.isSeeFinish = isSeeFinish;
    }
}
