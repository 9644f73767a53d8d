/*
 * Binds a RecyclerView list that mixes class cards and a banner. Each ClassListBean becomes a
 * card, and any other element becomes a banner whose data is cast to a List of slides.
 * getItemViewType, onBindViewHolder and ClassListViewHolder all decide by the same ClassListBean
 * test, so that test must stay in step across all three. For a card, onBindViewHolder first
 * computes a position that skips a leading banner and uses it for alternating backgrounds and the
 * last-row style. It then runs status branches in a fixed order, and later steps overwrite the
 * tip, buttons, progress and tap code that earlier steps set. showTipText and bindProgress do the
 * shared layout work, and removeByStudentId edits the list in place and notifies the view.
 */
package com.evdanix.ai_class.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.view.AiClassListBannerView;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemLongClickListener;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateFormatHelper;
import com.evdanix.tool_core.utils.ImageUrlHelper;
import com.evdanix.tool_core.view.BaseBanner;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ClassListViewHolder> {

    //样式
    private static final int ITEM_BANNER = 0x1b; // 27
    /**
     * The two view-type ids returned by getItemViewType and checked by onCreateViewHolder and the
     * holder. Any element that is not a ClassListBean gets ITEM_BANNER.
     */
    private static final int ITEM_NORMAL = 0x48; // 72
    /**
     * Used to inflate layouts, resolve drawables, measure the screen and load teacher images.
     */
    private Context context;
    /**
     * Receives card taps as (corrected position, element, code). When it is null, no tap handlers
     * are bound at all.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Held by reference, not copied. removeByStudentId changes this same list, so the caller's
     * list changes too.
     */
    private List<Object> dataList;
    /**
     * Passed to the banner view only when it is non-null.
     */
    private BaseBanner.OnItemClickL bannerItemClickListener;
    /**
     * Only the two longer constructors set this. With the first constructor it stays null, and
     * long presses on cards are not consumed.
     */
    private OnItemLongClickListener<ClassListBean> itemLongClickListener;
    /**
     * Picks which of the two background patterns the first card gets. It also picks the banner's
     * white or grey background.
     */
    private boolean isFirstItemBgWhite;

    /**
     * Reads the first-card colour flag from AiClassFrameHelper and leaves the long-press listener
     * null.
     */
    public ClassListAdapter(Context context, List<Object> dataList, OnItemClickListener itemClickListener, BaseBanner.OnItemClickL bannerItemClickListener) {
        this.context = context;
        this.isFirstItemBgWhite = AiClassFrameHelper.getInstance().isAdapterFirstItemBgWrite();
        this.itemClickListener = itemClickListener;
        this.dataList = dataList;
        this.bannerItemClickListener = bannerItemClickListener;
    }

    /**
     * Same as the first constructor, but also takes a long-press listener for cards.
     */
    public ClassListAdapter(Context context, List<Object> dataList, OnItemClickListener itemClickListener, BaseBanner.OnItemClickL bannerItemClickListener, OnItemLongClickListener<ClassListBean> itemLongClickListener) {
        this.context = context;
        this.isFirstItemBgWhite = AiClassFrameHelper.getInstance().isAdapterFirstItemBgWrite();
        this.itemClickListener = itemClickListener;
        this.dataList = dataList;
        this.bannerItemClickListener = bannerItemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }


    /**
     * Takes the first-card colour flag from the caller instead of reading it from
     * AiClassFrameHelper.
     */
    public ClassListAdapter(Context context, List<Object> dataList, boolean isFirstItemBgWhite, OnItemClickListener itemClickListener, BaseBanner.OnItemClickL bannerItemClickListener, OnItemLongClickListener<ClassListBean> itemLongClickListener) {
        this.context = context;
        this.isFirstItemBgWhite = isFirstItemBgWhite;
        this.itemClickListener = itemClickListener;
        this.dataList = dataList;
        this.bannerItemClickListener = bannerItemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts every element, including a banner entry, so positions here are adapter positions,
        // not card indexes.
        return dataList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Decides only by runtime type: a ClassListBean is a card, and anything else is a banner.
        // A null element therefore also counts as a banner.
        if (dataList.get(position) instanceof ClassListBean)
            return ITEM_NORMAL;
        else
            return ITEM_BANNER;
    }

    /**
     * Returns the live list that the adapter reads, not a copy.
     */
    public List<Object> getmDataArrayList() {
        return dataList;
    }

    /**
     * Swaps only the reference and calls no notify method, so the caller must refresh the
     * RecyclerView afterwards.
     */
    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ClassListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClassListViewHolder holder;
        if (viewType == ITEM_BANNER) { // 轮播图
            // Each view type gets its own layout, and the viewType is passed on so the holder
            // looks up only that layout's views.
            holder = new ClassListViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_class_list_banner, parent, false), viewType);
        } else { // 列表
            holder = new ClassListViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_class_list, parent, false), viewType);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ClassListViewHolder holder, final int position) {

        // The same ClassListBean test as getItemViewType, so a holder built for cards always
        // reaches this branch.
        if (dataList.get(position) instanceof ClassListBean) {
            final ClassListBean classBean = (ClassListBean) dataList.get(position);
            //如果第一项不是班级（轮播条），则需要矫正position
            boolean hasBanner = !(dataList.get(0) instanceof ClassListBean);
            // Only element 0 is checked for a banner, so a banner is assumed to sit at the top, if
            // present. Example: for [banner, A, B], card B at position 2 gets realPosition 1.
            // Every callback reports this corrected value.
            final int realPosition = hasBanner ? position - 1 : position;
            //课程的名称
            holder.courseNameView.setText(classBean.getClassTypeTitle());

            //是否置顶
            if (classBean.isTop() == 0) {
                holder.topIcon.setVisibility(View.GONE);
            } else {
                holder.topIcon.setVisibility(View.VISIBLE);
            }

            //白-灰
            int bgRes;
            // Alternates the two card backgrounds, with the flag shifting the pattern by one row.
            // Example: with the flag true, realPosition 0 gives (0+1)%2 = 1, so the white shape is
            // used. With the flag false, it gives 0, so the grey-white shape is used.
            if ((realPosition + (isFirstItemBgWhite ? 1 : 0)) % 2 == 0) {
                bgRes = R.drawable.ai_shape_grey_white_bl_r;
            } else {
                bgRes = R.drawable.ai_shape_white_bl_r;
            }
            // Always set before the last-row check below, which may replace it for the final card.
            holder.replaceView.setBackground(androidx.core.content.ContextCompat.getDrawable(context,bgRes));

            // Cycles four background images by card index. Example: realPosition 5 gives 5 % 4 =
            // 1, so the second image is used. A negative realPosition matches no case and leaves
            // the previous image on the recycled view.
            switch (realPosition % 4) {
                case 0:
                    holder.bgImage.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_1);
                    break;
                case 1:
                    holder.bgImage.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_2);
                    break;
                case 2:
                    holder.bgImage.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_3);
                    break;
                case 3:
                    holder.bgImage.setImageResource(R.drawable.ai_v468_ic_class_list_item_bg_4);
                    break;
            }

            //判断是否为最后一个item，处理最后一个item的显示，position同上自动矫正
            if (realPosition == dataList.size() - (hasBanner ? 2 : 1)) {
                //最后一个Item根据行数是基数偶数，切换白灰布局样式
                int lastReplaceBackgroundRes;
                // Uses the same parity as the normal background, so the last row's ending shape
                // matches its colour.
                if ((realPosition + (isFirstItemBgWhite ? 1 : 0)) % 2 == 0) {
                    lastReplaceBackgroundRes = R.drawable.ai_shape_white_grey_second;
                } else {
                    lastReplaceBackgroundRes = R.drawable.ai_shape_grey_white_first;
                }
                holder.replaceView.setBackground(androidx.core.content.ContextCompat.getDrawable(context,lastReplaceBackgroundRes));

                holder.lastReplaceView.setVisibility(View.VISIBLE);
            } else {
                holder.lastReplaceView.setVisibility(View.GONE);
            }
            // Set on every bind, so a recycled card always has the current element. It returns
            // true, consuming the press, only when a long-press listener exists.
            holder.cardRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemLongClickListener != null) {
                        // Reports the same code that a plain row tap reports by default.
                        itemLongClickListener.OnItemLongClick(realPosition, classBean, 0x00FF1011);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            //隐藏所有老师头像
            hideTeacherViews(holder);
            //设置老师头像
            if (classBean.getClassCourseType() != 11) {
                // Teachers are shown only when the course type is not 11 and the list has entries.
                // Course type 11 instead shows a service-period tip further down.
                if (CommonUtils.isNotEmptyList(classBean.getTeacherInfo())) {
                    int size = classBean.getTeacherInfo().size();
                    // At most three slots exist. Example: five teachers are cut to size 3, and
                    // only the first three are shown, in list order.
                    if (size > 3)
                        size = 3;
                    switch (size) {
                        case 1:
                            holder.teacherName1.setVisibility(View.VISIBLE);
                            holder.teacherImage1.setVisibility(View.VISIBLE);
                            // An invalid name falls back to a fixed placeholder string. The photo
                            // URL goes through ImageUrlHelper before loading, with the same
                            // default drawable used for both placeholder and failure.
                            String teacherName1 = CommonUtils.isValidString(
                                    classBean.getTeacherInfo().get(0).getTeacherName())
                                    ? classBean.getTeacherInfo().get(0).getTeacherName()
                                    : "示例学堂讲师";
                            holder.teacherName1.setText(teacherName1);
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(context, holder.teacherImage1, Uri.parse(ImageUrlHelper.getImageUrl(
                                    classBean.getTeacherInfo().get(0).getTeacherPicUrl())),
                                    holder.teacherImage1.getLayoutParams().width,
                                    holder.teacherImage1.getLayoutParams().height,
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    true, 0, 0,
                                    0);


                            break;
                        case 2:
                            // The two-teacher case repeats the first slot's setup, then fills slot
                            // 2 from list index 1.
                            holder.teacherName1.setVisibility(View.VISIBLE);
                            holder.teacherImage1.setVisibility(View.VISIBLE);
                            String teacherName12 = CommonUtils.isValidString(
                                    classBean.getTeacherInfo().get(0).getTeacherName())
                                    ? classBean.getTeacherInfo().get(0).getTeacherName()
                                    : "示例学堂讲师";
                            holder.teacherName1.setText(teacherName12);
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(context, holder.teacherImage1, Uri.parse(ImageUrlHelper.getImageUrl(
                                    classBean.getTeacherInfo().get(0).getTeacherPicUrl())),
                                    holder.teacherImage1.getLayoutParams().width,
                                    holder.teacherImage1.getLayoutParams().height,
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    true, 0, 0,
                                    0);


                            holder.teacherName2.setVisibility(View.VISIBLE);
                            holder.teacherImage2.setVisibility(View.VISIBLE);
                            String teachername22 = CommonUtils.isValidString(
                                    classBean.getTeacherInfo().get(1).getTeacherName())
                                    ? classBean.getTeacherInfo().get(1).getTeacherName()
                                    : "示例学堂讲师";
                            holder.teacherName2.setText(teachername22);
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(context, holder.teacherImage2, Uri.parse(ImageUrlHelper.getImageUrl(
                                    classBean.getTeacherInfo().get(1).getTeacherPicUrl())),
                                    holder.teacherImage2.getLayoutParams().width,
                                    holder.teacherImage2.getLayoutParams().height,
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    true, 0, 0,
                                    0);
                            break;

                        case 3:
                            // The three-teacher case fills slots 1 to 3 from list indexes 0 to 2,
                            // the same way as the cases above.
                            holder.teacherName1.setVisibility(View.VISIBLE);
                            holder.teacherImage1.setVisibility(View.VISIBLE);
                            String teacherName3 = CommonUtils.isValidString(
                                    classBean.getTeacherInfo().get(0).getTeacherName())
                                    ? classBean.getTeacherInfo().get(0).getTeacherName()
                                    : "示例学堂讲师";
                            holder.teacherName1.setText(teacherName3);
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(context, holder.teacherImage1, Uri.parse(ImageUrlHelper.getImageUrl(
                                    classBean.getTeacherInfo().get(0).getTeacherPicUrl())),
                                    holder.teacherImage1.getLayoutParams().width,
                                    holder.teacherImage1.getLayoutParams().height,
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    true, 0, 0,
                                    0);


                            holder.teacherName2.setVisibility(View.VISIBLE);
                            holder.teacherImage2.setVisibility(View.VISIBLE);
                            String teacherName4 = CommonUtils.isValidString(
                                    classBean.getTeacherInfo().get(1).getTeacherName())
                                    ? classBean.getTeacherInfo().get(1).getTeacherName()
                                    : "示例学堂讲师";
                            holder.teacherName2.setText(teacherName4);
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(context, holder.teacherImage2, Uri.parse(ImageUrlHelper.getImageUrl(
                                    classBean.getTeacherInfo().get(1).getTeacherPicUrl())),
                                    holder.teacherImage2.getLayoutParams().width,
                                    holder.teacherImage2.getLayoutParams().height,
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    true, 0, 0,
                                    0);


                            holder.teacherName3.setVisibility(View.VISIBLE);
                            holder.teacherImage3.setVisibility(View.VISIBLE);
                            String teachername5 = CommonUtils.isValidString(
                                    classBean.getTeacherInfo().get(2).getTeacherName())
                                    ? classBean.getTeacherInfo().get(2).getTeacherName()
                                    : "示例学堂讲师";
                            holder.teacherName3.setText(teachername5);
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(context, holder.teacherImage3, Uri.parse(ImageUrlHelper.getImageUrl(
                                    classBean.getTeacherInfo().get(2).getTeacherPicUrl())),
                                    holder.teacherImage3.getLayoutParams().width,
                                    holder.teacherImage3.getLayoutParams().height,
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    context.getResources().getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                    true, 0, 0,
                                    0);

                            break;

                    }

                }

            }


            String progressName;

            // When the whole class's courses are finished (status 2), the bar is labelled as study
            // progress. Otherwise it is labelled as teaching progress. The label is only shown
            // when bindProgress shows the bar.
            if (classBean.getHasAllCourseStatus() == 2) {
                progressName = "学习进度";
            } else {
                progressName = "授课进度";
            }

            //课程状态处理（学习中、直播中、已结课、预约中、已预约、休学中、待定、已过期、直播已结束）
            //默认显示操作键1（进班学习），隐藏操作键2
            holder.actionButton2.setVisibility(View.GONE);
            // This default state applies to every card. The status branches below then change
            // button 2, button 1's text and handler, and the row code.
            holder.actionButton1.setVisibility(View.VISIBLE);
            holder.actionButton1.setText("进班学习");
            if (itemClickListener != null) {
                BindingClickHelper.bindClick(holder.actionButton1, new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The default handler for button 1 reports the same code as the default
                        // row tap. Some later branches rebind button 1 with a different code.
                        itemClickListener.OnItemClick(realPosition, dataList.get(position), 0x00FF1011);
                    }
                });
            }
            // The code that the row tap reports. Later branches may overwrite it, and it is
            // captured into a final variable only at the end, so the last assignment wins.
            int code = 0x00FF1011;//点击整个item回调

            // Type 1 picks which course to describe. If today's course has ended (status 3), the
            // next course's tip is shown. If today's course is still pending, today's course is
            // shown. If there is no course today, the next course is shown, when it exists.
            if (classBean.getType() == 1) {
                //如果今天有课
                if (classBean.isHasTodayCourse()) {
                    //如果今天已经结束课程
                    if (classBean.getTodayCourseStatus() == 3) {
                        //如果有下一节课开始时间
                        if (classBean.isHasNextCourseStartTime()) {
                            // The tip shows the next course's name and time range. The live icon
                            // is shown when nextLiveType equals 2.
                            String timeText = DateFormatHelper.formatTimeRange(classBean.getNextCourseStartTime(),
                                    classBean.getNextCourseEndTime());
                            showTipText(holder, classBean.getNextLiveType() == 2, classBean.getNextCourseName(),
                                    timeText);
                        }

                    } else { //还未结束
                        // Today's course time is formatted, but the live-icon flag still comes
                        // from nextLiveType, the same field as in the other two cases.
                        String timeText = DateFormatHelper.formatTimeRange(classBean.getTodayCourseStartTime(), classBean.getTodayCourseEndTime());
                        showTipText(holder, classBean.getNextLiveType() == 2, classBean.getTodayCourseName(), timeText);

                        if (classBean.getTodayCourseStatus() == 2) {
                            //说明是正在上课
                            holder.actionButton2.setVisibility(View.VISIBLE);
                            // Button 2 appears only while today's course is in progress (status
                            // 2). Its code depends on nextLiveType: 2 gives one code, and any
                            // other value gives another.
                            holder.actionButton2.setText("正在直播");
                            BindingClickHelper.bindClick(holder.actionButton2, new ClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (itemClickListener != null) itemClickListener.OnItemClick(realPosition, dataList.get(position),
                                            classBean.getNextLiveType()==2?0x00FF0102:0x00FF0105);
                                }
                            });

                        }
                    }
                } else {
                    //今天没课
                    if (classBean.isHasNextCourseStartTime()) {
                        String timeText = DateFormatHelper.formatTimeRange(classBean.getNextCourseStartTime(),
                                classBean.getNextCourseEndTime());
                        showTipText(holder, classBean.getNextLiveType() == 2, classBean.getNextCourseName(), timeText);
                    }
                }
                // For type 1, the first bindProgress argument is true, so a negative progress
                // value hides the bar and a value of zero or more shows it.
                bindProgress(classBean.getProcess(), true, holder, progressName);

            } else if (classBean.getType() == 2) { //直播课状态

                // Type 2 shows a fixed "live course ended" tip without the live icon, and shows
                // progress only when it is not negative.
                showTipText(holder, false, "直播课已结束", "");
                bindProgress(classBean.getProcess(), true, holder,progressName);


            } else if (classBean.getType() == 3) {
                // When apStatus is −1, this branch does nothing, not even bindProgress, so the
                // progress views keep whatever state they had before. For apStatus 0 to 3, a tip
                // is shown and the bar is hidden.
                if (classBean.getApStatus() != -1) {
                    if (classBean.getApStatus() == 0) {
                        showTipText(holder, false, "本课程需要老师开启预约分班", "");
                    } else if (classBean.getApStatus() == 1) {
                        // apStatus 1 adds a booking button, and apStatus 2 adds a button to view
                        // the booking. Each reports its own code through button 2.
                        showTipText(holder, false, "请通过预约分班选择合适的班级", "");
                        holder.actionButton2.setVisibility(View.VISIBLE);
                        holder.actionButton2.setText("预约分班");
                        if (itemClickListener != null) {
                            BindingClickHelper.bindClick(holder.actionButton2, new ClickListener() {
                                @Override
                                public void onClick(View view) {
                                    itemClickListener.OnItemClick(realPosition, dataList.get(position), 0x00FF0108);
                                }
                            });
                        }

                    } else if (classBean.getApStatus() == 2) {
                        showTipText(holder, false, "您已预约分班", "");
                        holder.actionButton2.setVisibility(View.VISIBLE);
                        holder.actionButton2.setText("查看预约");
                        if (itemClickListener != null) {
                            BindingClickHelper.bindClick(holder.actionButton2, new ClickListener() {
                                @Override
                                public void onClick(View view) {
                                    itemClickListener.OnItemClick(realPosition, dataList.get(position), 0x00FF0109);
                                }
                            });
                        }
                    } else if (classBean.getApStatus() == 3) {
                        // apStatus 3 passes empty strings, which hides the live icon and shows an
                        // empty single-line tip.
                        showTipText(holder, false, "", "");
                    }
                    bindProgress(classBean.getProcess(), false, holder,progressName);

                }


            } else if (classBean.getType() == 4) {
                // This acts only when pay-terms status is 1 and another payment is needed. In
                // every other case, only the progress is hidden.
                if (classBean.getPayTermsStatus() == 1) {
                    if (classBean.isNeedPayNextTerms()) {
                        // The date is compared with the server-synced time from ServerTimeSync,
                        // not the device clock. A payTermsDate later than now takes the "pay now"
                        // branch. Otherwise, the branch after the else runs.
                        if (classBean.getPayTermsDate() > ServerTimeSync.getCurrentTimeMillis()) {//已经过期
                            showTipText(holder, false, "本班级分期已过期，请补款后继续学习", "");
                            holder.actionButton1.setText("去补款");
                            // The row and button 1 both report this same code.
                            code = 0x00FF0114;
                            if (itemClickListener != null) {
                                BindingClickHelper.bindClick(holder.actionButton1, new ClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        itemClickListener.OnItemClick(realPosition, dataList.get(position), 0x00FF0114);
                                    }
                                });
                            }
                        } else {//已经达不到科目班的最后分期支付时间
                            // Taken once the last payment date has passed. The button is
                            // hidden, and tapping the row reports 0x00FF0115.
                            showTipText(holder, false, "本班级已过最后支付时间，不能继续学习", "");
                            holder.actionButton1.setVisibility(View.GONE);
                            code = 0x00FF0115;
                        }
                    }
                }
                // Reached whatever the payment state is, so progress is always hidden for type 4.
                bindProgress(classBean.getProcess(), false, holder,progressName);


            } else if (classBean.getType() == 5) {
                if (classBean.getDropoutStatus() == 1) {
                    // Each dash in the returned end date becomes a slash before it is shown. The
                    // date string must not be null, because replace is called on it directly.
                    showTipText(holder, false, "休学中，" + classBean.getDropOutEndDate().replace("-", "/") + "休学到期", "");
                    holder.actionButton1.setText("联系教务");
                    // Button 1 says "contact academic affairs" and the row code changes, while the
                    // button's own handler reports a separate code.
                    code = 0x00FF0104;
                    if (itemClickListener != null) {
                        BindingClickHelper.bindClick(holder.actionButton1, new ClickListener() {
                            @Override
                            public void onClick(View view) {
                                itemClickListener.OnItemClick(realPosition, dataList.get(position), 0x00FF0107);
                            }
                        });
                    }
                }
                bindProgress(classBean.getProcess(), false, holder,progressName);


            } else if (classBean.getType() == 6) { //已过期

                // Type 6 hides button 1 and sets its own row code. Later overrides that check for
                // type 6 leave this card alone.
                showTipText(holder, false, "班级已过期", "");
                holder.actionButton1.setVisibility(View.GONE);
                code = 0x00FF0103;
                bindProgress(classBean.getProcess(), false, holder,progressName);


            }
            // This runs after the type branches on purpose. When every course is finished, it
            // clears any tip set above and shows progress if it is not negative. Type 6 is
            // excluded, so it keeps its tip.
            if (classBean.getHasAllCourseStatus() == 2) { //整个班级的课程已经结束
                if (classBean.getType() != 6) { //非过期状态
                    showTipText(holder, false, "", "");
                    bindProgress(classBean.getProcess(), true, holder,progressName);
                }
            }

            // The suspended check comes after the status logic, so its tip, its button 1 text and
            // handler, and its row code win over all the earlier branches. It does not change
            // button 1's visibility, so a button hidden earlier stays hidden.
            if (classBean.getSuspend() == 1) { //班级暂停
                showTipText(holder, false, "本班级暂时无法进入，请联系教务", "");
                code = 0x00FF0107;
                if (itemClickListener != null) {
                    BindingClickHelper.bindClick(holder.actionButton1, new ClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemClickListener.OnItemClick(realPosition, dataList.get(position), 0x00FF0107);
                        }
                    });
                }
                holder.actionButton1.setText("联系教务");

            }
            //课程类型11显示服务期
            if (classBean.getClassCourseType() == 11) {
                if (classBean.getType() != 6) { //非过期状态
                    String tip;
                    //1代表服务期，其他为重修服务期
                    if (classBean.getCourseType() == 1) {
                        // Course type 1 is labelled as a service period, and any other value as a
                        // retake service period. Both use the class stop time formatted by
                        // DateFormatHelper.
                        tip = "服务期至" + DateFormatHelper.formatDate(classBean.getClassStopTime());
                    } else {
                        tip = "重修服务期至" + DateFormatHelper.formatDate(classBean.getClassStopTime());
                    }
                    //正在直播中展示 进度提示
                    if (classBean.getType() == 1 && classBean.getNextLiveType() == 2) {
                        // When a type 1 card's next course is live, the service tip goes into the
                        // progress-name slot. That keeps the live tip and button from the type 1
                        // branch. Otherwise, the service tip replaces the tip and the bar is
                        // hidden.
                        showProgressName(holder, tip);
                    } else {
                        showTipText(holder, false, tip, "");
                        bindProgress(classBean.getProcess(), false, holder,progressName);

                    }

                }
            }
            if (itemClickListener != null) {
                // The row code is frozen here, after every branch has had a chance to change it.
                final int clickCode = code;
                // The whole row is clickable, not only the card root. Binding again on each bind
                // replaces the handler left by the element this holder last showed.
                BindingClickHelper.bindClick(holder.rootView, new ClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.OnItemClick(realPosition, dataList.get(position), clickCode);
                    }
                });
            }
        } else {
            //banner

            if (isFirstItemBgWhite){
                // The banner's two backgrounds follow the same flag as the cards, so they blend
                // into the first card.
                holder.bannerRoot.setBackgroundResource(R.color.cl_ffffff);
                holder.bannerReplaceView.setBackgroundResource(R.drawable.ai_v468_ic_banner_bg_write);
            } else {
                holder.bannerRoot.setBackgroundResource(R.color.cl_f1f1f1);
                holder.bannerReplaceView.setBackgroundResource(R.drawable.ai_v468_ic_banner_bg_grey);
            }
            // The element at this position is passed as a raw List of slides. Any non-card element
            // that is not a List would throw a ClassCastException here.
            holder.bannerView.setSource((List) dataList.get(position),8);
            if (bannerItemClickListener != null) {
                holder.bannerView.setOnItemClickL(bannerItemClickListener);
            }

        }

    }

    /**
     * 只展示进度名称的时候
     */
    private void showProgressName(final ClassListViewHolder holder, final String name) {
        // Shows only the label in the progress row and hides the percentage and the bar. This is
        // used for the service-period text.
        holder.progressNameView.setVisibility(View.VISIBLE);
        holder.progressNameView.setText(name);
        holder.progressTipView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }

    /**
     * Called on every card bind before teachers are drawn, so the teacher count always matches the
     * current element.
     */
    private void hideTeacherViews(final ClassListViewHolder holder) {
        holder.teacherImage1.setVisibility(View.GONE);
        holder.teacherImage2.setVisibility(View.GONE);
        holder.teacherImage3.setVisibility(View.GONE);
        holder.teacherName1.setVisibility(View.GONE);
        holder.teacherName2.setVisibility(View.GONE);
        holder.teacherName3.setVisibility(View.GONE);
    }

    /**
     * Chooses between a single combined line and two separate text views. It measures the tip and
     * time at the max-view fonts and adds fixed and optional widths. If the screen is wider than
     * the total, tip and time are joined with three spaces in tipView. Example: a screen of 1080
     * px, padding of 213 px, a 500 px tip, a 42 px gap, no icon and a 300 px time add up to 1055,
     * so the single line is used. An empty tip or time adds no width.
     */
    private void showTipText(final ClassListViewHolder holder, final boolean isLive, final String tip, final String time) {

        // 屏幕宽度
        int parentWidth = com.evdanix.library.duia_utils.ScreenUtils.getScreenWidth(context);
        float tipWidth = 0; // 需求上课程tip的宽度

        // 固定占用的宽度
        int staticPadding = com.evdanix.library.duia_utils.DensityUtils.dp2px(context, 71.0F);
        float timeWidth = 0;
        int lastSysTimePaddingLeftWidth = 0; // 上课时间的paddingLeft
        int mokaoIconWidth = 0; // 默认 模考图标宽度 0
        if (CommonUtils.isValidString(tip)) {
            // The tip is measured with tipMaxView's paint even when tipView ends up being used.
            // The two views are assumed to share text metrics.
            tipWidth = holder.tipMaxView.getPaint().measureText(tip);
        }
        if (CommonUtils.isValidString(time)) {
            timeWidth = holder.timeMaxView.getPaint().measureText(time);
            // The gap before the time counts only when there is a time to show.
            lastSysTimePaddingLeftWidth = com.evdanix.library.duia_utils.DensityUtils.dp2px(context, 14.0F);
        }

        if (isLive) {
            // The live icon takes up 28dp of width only when isLive is true.
            mokaoIconWidth = com.evdanix.library.duia_utils.DensityUtils.dp2px(context, 28.0F);
            holder.mokaoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mokaoIcon.setVisibility(View.GONE);
        }

        if (parentWidth > staticPadding + tipWidth + lastSysTimePaddingLeftWidth + mokaoIconWidth + timeWidth) {
            holder.tipMaxView.setVisibility(View.GONE);
            holder.timeMaxView.setVisibility(View.GONE);
            holder.tipView.setVisibility(View.VISIBLE);
            holder.tipView.setText(tip + "   " + time);
        } else {
            holder.tipMaxView.setVisibility(View.VISIBLE);
            holder.timeMaxView.setVisibility(View.VISIBLE);
            holder.tipView.setVisibility(View.GONE);
            // The empty string is appended so that a null tip or time shows as the text "null"
            // instead of being passed as null.
            holder.tipMaxView.setText(tip + "");
            holder.timeMaxView.setText(time + "");

        }

    }

    /**
     * 绑定保存进度条、例如 7%
     *
     * @param progress
     */

    private void bindProgress(int progress, boolean isAdDute, final ClassListViewHolder holder,String progressName) {
        // When the flag is false, progress is always hidden. When it is true, a negative value
        // such as −1 also hides all three views. A value of zero or more shows them, with 7
        // showing as "7%" on a bar whose maximum is 100. Values above 100 are not clamped in the
        // text.
        if (isAdDute) {//需要判断进度是否为负数
            if (progress < 0) { //-1 不绑定
                holder.progressTipView.setVisibility(View.GONE);
                holder.progressNameView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.progressTipView.setVisibility(View.VISIBLE);
                holder.progressNameView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                //显示进度百分比
                holder.progressTipView.setText(progress + "%");
                //显示进度文本名称
                holder.progressNameView.setText(progressName);
                holder.progressBar.setMax(100);
                holder.progressBar.setProgress(progress);
            }
        } else {

            holder.progressTipView.setVisibility(View.GONE);
            holder.progressNameView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * 根据班级学员ID删除对应班级
     *
     * @param studentId
     * @return 剩余数据数量
     */
    public int removeByStudentId(long studentId) {
        // A linear scan that stops at the first card with a matching class-student id. Banner
        // entries are skipped by the type test.
        int position = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) instanceof ClassListBean && ((ClassListBean) dataList.get(i)).getClassStudentId() == studentId) {
                position = i;
                break;
            }
        }

        // If no card matches, nothing is removed or notified, and the current size is still
        // returned.
        if (position >= 0) {
            // Recorded before the removal, because the list size changes afterwards.
            boolean isLastColumn = position == dataList.size() - 1;

            dataList.remove(position);
            // Each row from the removal point onward is rebound, which refreshes the alternating
            // backgrounds and the positions captured by click handlers.
            this.notifyItemRemoved(position);

            if (isLastColumn && position != 0) {
                // When the last element is removed, rebinding starts one row earlier, so the new
                // last card gets the last-row shape and lastReplaceView. Example: removing index 3
                // from [banner, A, B, C] rebinds from index 2 (B). The count argument is the new
                // item count, which runs past the end of the list.
                this.notifyItemRangeChanged(position - 1, this.getItemCount());
            } else {
                this.notifyItemRangeChanged(position, this.getItemCount());
            }
        }
        // The count includes a banner entry, if there is one, so a result of 1 can mean that only
        // the banner is left.
        return dataList.size();
    }


    @Override
    public long getItemId(int position) {
        // The id equals the position, so it changes whenever an element moves.
        return position;
    }

    /**
     * Holds the views for one row. It looks up only the views belonging to its viewType, and the
     * other type's fields stay null, so a holder must only be bound to elements of the type it was
     * created for.
     */
    protected static class ClassListViewHolder extends RecyclerView.ViewHolder {
        public ClassListViewHolder(View itemView,int viewType) {
            super(itemView);
            // rootView is set for both view types. For cards, it is the target of the row tap.
            rootView = itemView;
            if (viewType == ITEM_BANNER){
                //初始化banner
                bannerView = itemView.findViewById(R.id.banner_class_list);
                bannerRoot = itemView.findViewById(R.id.banner_list_root);
                bannerReplaceView = itemView.findViewById(R.id.v_banner_replace);
            } else if (viewType == ITEM_NORMAL){
                cardRoot = itemView.findViewById(R.id.cl_class_list_item_root);
                tipView = (TextView) itemView.findViewById(R.id.tv_item_tip);
                topIcon = itemView.findViewById(R.id.iv_item_top);
                replaceView = itemView.findViewById(R.id.v_item_replace);
                lastReplaceView = itemView.findViewById(R.id.v_last_replace);
                tipMaxView = (TextView) itemView.findViewById(R.id.tv_item_tip_max);
                timeMaxView = (TextView) itemView.findViewById(R.id.tv_item_time_max);
                mokaoIcon = (ImageView) itemView.findViewById(R.id.iv_item_mokao);
                bgImage = (ImageView) itemView.findViewById(R.id.iv_item_bg);
                courseNameView = (TextView) itemView.findViewById(R.id.tv_item_course_name);
                teacherImage1 = (SimpleDraweeView) itemView.findViewById(R.id.sdv_teacher_img_1);
                teacherImage2 = (SimpleDraweeView) itemView.findViewById(R.id.sdv_teacher_img_2);
                teacherImage3 = (SimpleDraweeView) itemView.findViewById(R.id.sdv_teacher_img_3);
                teacherName1 = (TextView) itemView.findViewById(R.id.tv_teacher_name_1);
                teacherName2 = (TextView) itemView.findViewById(R.id.tv_teacher_name_2);
                teacherName3 = (TextView) itemView.findViewById(R.id.tv_teacher_name_3);
                actionButton1 = (TextView) itemView.findViewById(R.id.tv_item_bt_1);
                actionButton2 = (TextView) itemView.findViewById(R.id.tv_item_bt_2);
                progressTipView = (TextView) itemView.findViewById(R.id.tv_pb_tip);
                progressNameView = itemView.findViewById(R.id.tv_pb_name);
                progressBar = (ProgressBar) itemView.findViewById(R.id.pb_ai_class_progress);
            }


        }

        /**
         * View根布局
         */
        View rootView;

        /*---------item起始-----------*/

        /**
         * banner
         */
        AiClassListBannerView bannerView;
        /**
         * banner根布局
         */
        View bannerRoot;
        /**
         * banner  替代布局
         */
        View bannerReplaceView;


        /**
         * 根布局
         */
        View cardRoot;

        /**
         * tip
         */
        TextView tipView;

        /**
         * 置顶图标
         */
        View topIcon;

        /**
         * 替代布局
         */
        View replaceView;

        /**
         * 最后一行的 替换 item
         */
        View lastReplaceView;

        /**
         * 最大限量  时间tip
         */
        TextView tipMaxView;
        /**
         * The time part used in the two-view layout. showTipText measures it alongside tipMaxView.
         */
        TextView timeMaxView;

        /**
         * 模考图标
         */
        ImageView mokaoIcon;

        /**
         * 背景图
         */
        ImageView bgImage;

        /**
         * 课程名称
         */
        TextView courseNameView;

        /**
         * 老师图像
         */
        SimpleDraweeView teacherImage1;
        /**
         * Slots two and three are filled only when the bean has at least two and three teachers.
         */
        SimpleDraweeView teacherImage2;
        SimpleDraweeView teacherImage3;

        /**
         * 老师名称
         */
        TextView teacherName1;
        /**
         * Name views that pair with the image slots of the same number.
         */
        TextView teacherName2;
        TextView teacherName3;

        /**
         * 操作按钮-----按钮1
         */
        TextView actionButton1;

        /**
         * 操作按钮-----按钮2
         */
        TextView actionButton2;


        /**
         * 进度提示
         */
        TextView progressTipView;
        /**
         * 进度名称
         */
        TextView progressNameView;

        /**
         * 进度
         */
        ProgressBar progressBar;
    }
}
