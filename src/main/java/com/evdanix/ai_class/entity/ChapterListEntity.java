package com.evdanix.ai_class.entity;

import java.util.List;

/** The answer of classes/getCurrentChapterList: the chapters and the token of their homework and progress. */
public class ChapterListEntity {
    private List<ChapterBean> chapterList;
    private String token;

    public List<ChapterBean> getChapterList() {
        return chapterList;
    }

    public String getToken() {
        return token;
    }
}
