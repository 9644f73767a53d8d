/*
 * Base for a pager page whose view is built once in the constructor by createView. loadData fills
 * chapters from VideoListDao for the user returned by UserVideoInfoDao.
 */
package com.evdanix.video.base;

import android.content.Context;
import android.view.View;

import com.evdanix.video.bean.Chapters;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.db.VideoListDao;

import java.util.List;

/**
 * 播放页 ViewPager 的一页：创建时建好视图，loadData 从本地库读课程的章节
 */
public abstract class PagerItem {
    protected Context context;
    protected List<Chapters> chapters;
    private View view;

    public PagerItem(Context context) {
        this.context = context;
        // createView runs inside the base constructor, before any subclass constructor body, so
        // only context is set when it runs.
        view = createView();
    }

    public abstract View createView();

    public View getView() {
        return view;
    }

    protected void loadData() {
        // chapters stays null until this has been called.
        chapters = VideoListDao.getInstence(context).getData(context, UserVideoInfoDao.getInstence().getUser(context)).chapters;
    }
}
