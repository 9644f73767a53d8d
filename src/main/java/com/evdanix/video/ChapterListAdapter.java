/*
 * Builds the rows of a video play screen's lecture list, with optional chapter title rows mixed
 * in. The adapter copies list references from the hosting VideoPlayActivity's playlistController,
 * both at construction and in refreshData, and reads the controller's currentIndex and downloadDao
 * live while binding. userInfo's isShowChapterName switch decides both the row count and which
 * positions become title rows. getView uses getItemViewType to pick one of two layouts and
 * holders, then fills either a chapter name or a lecture name with its highlight and download
 * icon.
 */
package com.evdanix.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.view.SelectListView;

import java.util.List;

/**
 * Also serves SelectListView as its HeaderAdapter, which asks it through isHeader which position
 * is a header.
 */
public class ChapterListAdapter extends BaseAdapter implements SelectListView.HeaderAdapter{
    private Context context;

    private LayoutInflater inflater;
    /**
     * The context must be a VideoPlayActivity, or each cast below throws ClassCastException.
     * userInfo is read only here, so a later change to the chapter-name setting is not picked up
     * by refreshData.
     */
    public ChapterListAdapter(Context mContext){
        this.context = mContext;
        userInfo = UserVideoInfoDao.getInstence().getUser(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lectures = ((VideoPlayActivity) context).playlistController.lectures;
        chapterNames = ((VideoPlayActivity) context).playlistController.chapterTitles;
        lectureCount = ((VideoPlayActivity) context).playlistController.lectureCount;
        chapterPositions = ((VideoPlayActivity) context).playlistController.chapterPositions;
        List<String> sectionTitles = ((VideoPlayActivity) context).playlistController.sectionTitles;
    }
    /**
     * 刷新数据
     */
	public void refreshData() {
        // Re-reads the same controller fields, so later binds see the controller's current lists.
        // The method does not notify the list itself.
        lectures = ((VideoPlayActivity) context).playlistController.lectures;
        chapterNames = ((VideoPlayActivity) context).playlistController.chapterTitles;
        lectureCount = ((VideoPlayActivity) context).playlistController.lectureCount;
        chapterPositions = ((VideoPlayActivity) context).playlistController.chapterPositions;
        List<String> sectionTitles = ((VideoPlayActivity) context).playlistController.sectionTitles;
	}
    public List<Lecture> lectures;
    public List<String> chapterNames;
    public int lectureCount;
    /**
     * List positions that hold chapter title rows; getItemViewType and getView both scan it
     * linearly.
     */
    public List<Integer> chapterPositions;
    private UserVideoInfo userInfo;
    @Override
    public int getCount() {
        // With chapter names shown, title rows are added to the lecture rows: 3 chapter names and
        // 10 lectures give 13 rows. Otherwise the count is 10.
        if(userInfo!=null&&userInfo.isShowChapterName()){
            return chapterNames.size() + lectureCount;
        }else{
            return lectureCount;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a data object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a chapter title row and type 1 is a lecture row. The recycling in getView
        // depends on the list only handing back a convertView of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a title while names are shown; other titles sit at chapterPositions
        // entries. For example, chapterPositions [4, 9] makes rows 0, 4 and 9 titles. With the
        // setting off, every row is type 1.
        if(userInfo!=null&&userInfo.isShowChapterName()){// 展示章节名称
            if (position == 0) {
                return 0;
            }
            for (int i = 0; i < chapterPositions.size(); i++) {
                if (position == chapterPositions.get(i)) {// 章节名称
                    return 0;
                }
            }
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = null;
        LectureHolder lectureHolder =null;
        ChapterTitleHolder titleHolder = null;
        // A fresh view is inflated with its holder stored as the tag. A recycled view's tag is
        // cast back to the holder class matching this position's type.
        if (convertView == null) {
            if (type == 0) {
                titleHolder = new ChapterTitleHolder();
                convertView = inflater.inflate(R.layout.video_pager_title_lv_item_new, parent, false);
                titleHolder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
                titleHolder.chapterIcon = (ImageView) convertView.findViewById(R.id.iv_show_chapter);
                convertView.setTag(titleHolder);
            } else if (type == 1) {
                lectureHolder = new LectureHolder();
                convertView = inflater.inflate(R.layout.videopager_item_new, parent,false);
                lectureHolder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
                lectureHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_show_videoCacheState);
                convertView.setTag(lectureHolder);
            }
            view = convertView;
        } else {
            if(type == 0){
                titleHolder = (ChapterTitleHolder) convertView.getTag();
                view = convertView;
            }else if(type == 1){
                lectureHolder = (LectureHolder) convertView.getTag();
                view = convertView;
            }
        }
        
        // Row 0 takes chapterNames[0], and the row at chapterPositions[i] takes chapterNames[i +
        // 1], so chapterNames holds one more entry than chapterPositions. For example, row 9 =
        // chapterPositions[1] shows chapterNames[2]. With an empty chapterNames, no text is set.
        if (type == 0) {
            if(chapterNames.size()>0){
                if (position == 0) {
                    titleHolder.titleView.setText(chapterNames.get(0));
                } else {
                    for (int i = 0; i < chapterPositions.size(); i++) {
                        if (position == chapterPositions.get(i)) {// 章节名称
                            titleHolder.titleView.setText(chapterNames.get(i + 1));
                        }
                    }
                }
            }
            // The chapter icon is hidden on every title row.
            titleHolder.chapterIcon.setVisibility(View.GONE);
        } else if (type == 1) {
            // The lecture is looked up at the raw list position.
            lectureHolder.titleView.setText(lectures.get(position).lectureName);
            // The row whose position equals the controller's currentIndex gets the selection
            // color; all other rows are white.
            if(position==((VideoPlayActivity) context).playlistController.currentIndex){
            	lectureHolder.titleView.setTextColor(context.getResources().getColor(R.color.navigat_title_sel_tv_color));
            }else{
            	lectureHolder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            }
            // The cache icon shows only when the dao has an entry for the lecture id and its
            // stored string is "true". "false" or no entry hides it. Any other string leaves the
            // visibility the recycled view already had.
            if(((VideoPlayActivity) context).playlistController.downloadDao.findBoolean(lectures.get(position).id)){
                String value = ((VideoPlayActivity) context).playlistController.downloadDao.find(lectures.get(position).id);
                if(value.equals("true")){
                    lectureHolder.stateIcon.setVisibility(View.VISIBLE);
                }else if(value.equals("false")){
                    lectureHolder.stateIcon.setVisibility(View.GONE);
                }
            }else{
                lectureHolder.stateIcon.setVisibility(View.GONE);
            }
        }
        return view;
    }
    /**
     * Views of a lecture row: its title and the cache-state icon.
     */
    private class LectureHolder{
        ImageView stateIcon;
        TextView titleView;
    }
    /**
     * Views of a chapter title row: its title and an icon that getView always hides.
     */
    private class ChapterTitleHolder{
        ImageView chapterIcon;
        TextView titleView;
    }
    
    @Override
    public boolean isHeader(int pos) {
        // Only position 0 is reported as a header, whether or not chapter names are shown.
        if(pos == 0){
            return true;
        }else{
            return false;
        }
    }
}
