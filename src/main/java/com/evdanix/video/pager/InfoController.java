/*
 * A pager page that shows the hosting play page's course title, with "(VIP课程)" added when vipType
 * is 1. The TextView exists only between createView and release, so reload does nothing outside
 * that window. The context passed in must be a VideoPlayActivity, because reload casts it.
 */
package com.evdanix.video.pager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.base.PagerItem;

/**
 * 播放页"讲义/简介"一页：课程名与是否VIP课程
 */
public class InfoController extends PagerItem {
    private TextView infoView;
    private int vipType;

    public InfoController(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        infoView = new TextView(context);
        reload();
        return infoView;
    }

    /**
     * The value is stored before the redraw, so a call made before createView still applies once
     * the view is built.
     */
    public void update(int vipType) {
        this.vipType = vipType;
        reload();
    }

    public void reload() {
        if (infoView != null) {
            VideoPlayActivity activity = (VideoPlayActivity) context;
            // A null course gives an empty title, so a VIP lecture with no course shows only
            // "(VIP课程)".
            String title = activity.course == null ? "" : activity.course.getTitle();
            infoView.setText(vipType == 1 ? title + "(VIP课程)" : title);
        }
    }

    public void release() {
        infoView = null;
    }
}
