/*
 * Binds a list of TeacherDialogueBean rows into RecyclerView items that all come from one layout
 * and share one view type. onBindViewHolder reads the bean at the position and fills the title,
 * the date range and the subscriber count. The bean's flags show or hide the red envelope and
 * courseware views, and its states value picks the type icon, the state image and what a tap on
 * the row does. Red envelope, courseware and not-yet-started taps go back to the caller through
 * the OnItemClickListener, each with its own code number. Live and replay taps start playback
 * directly through AiClassFrameHelper, passing skuId.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.library.duia_utils.ImageLoadUtils
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.DraweeImageHelper
import com.evdanix.tool_core.helper.ToastUtils
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.utils.DateFormatHelper
import com.evdanix.tool_core.utils.UrlHelper
import com.facebook.drawee.view.SimpleDraweeView

/**
 * mDataArrayList is read on every bind and count query, and the adapter never calls a notify
 * method itself, so whoever replaces or edits the list must refresh the rows.
 */
class TeacherDialogueAdapter internal constructor(private val mContext: Context,
                                                  skuId: Int,
                                                  var mDataArrayList: List<TeacherDialogueBean>,
                                                  private val listener: OnItemClickListener<TeacherDialogueBean>) : RecyclerView.Adapter<TeacherDialogueAdapter.TeacherDialogueViewHolder>(){
    /**
     * skuId is readable from outside but set only at construction; it is forwarded to both
     * playback calls.
     */
    var skuId = skuId
        private set

    override fun getItemCount(): Int = mDataArrayList.size

    /**
     * Every row returns the same constant, so all rows share one holder type; onCreateViewHolder
     * passes it to the holder without branching on it.
     */
    override fun getItemViewType(position: Int): Int = 0x008

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeacherDialogueViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ai_item_teacher_dialogue_list,parent,false)
        return TeacherDialogueViewHolder(view,viewType)
    }

    /**
     * Ids equal positions, so an id only stays tied to the same row while the list order does not
     * change.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: TeacherDialogueViewHolder, position: Int) {
        val dialogueBean = mDataArrayList[position]
        //红包
        if (dialogueBean.redpackNotice == 1) {
            holder.redEnvelopeView.visibility = View.VISIBLE
            // The handler is bound only while the envelope is visible; a GONE envelope keeps any
            // handler from an earlier bind but cannot be tapped.
            BindingClickHelper.bindClick(holder.redEnvelopeView, ClickListener { listener.OnItemClick(0,dialogueBean,86) })
        } else {
            holder.redEnvelopeView.visibility = View.GONE
        }
        //老师头像
        ImageLoadUtils.loadImage(mContext,holder.teacherAvatar,Uri.parse(UrlHelper.getFileUrl(dialogueBean.smallImg))
                , holder.teacherAvatar.layoutParams.width, holder.teacherAvatar.layoutParams.height,
                mContext.resources.getDrawable(R.drawable.ai_v489_def_teacher_dialogue_face),
                mContext.resources.getDrawable(R.drawable.ai_v489_def_teacher_dialogue_face),
                false,0,0,0)
        //标题
        holder.courseNameText.text = dialogueBean.name
        //直播时间
        val datePattern = if (DateFormatHelper.isThisYear(dialogueBean.classDate)) "MM.dd" else "yyyy.MM.dd"
        // Dates in the current year drop the year, giving "MM.dd start-end", while other years
        // give "yyyy.MM.dd start-end"; start and end times are copied as the bean holds them.
        val dateText = "${DateFormatHelper.formatDate(dialogueBean.classDate,datePattern)} ${dialogueBean.classStartTime}-${dialogueBean.classEndTime}"
        holder.timeText.text = dateText
        //预约人数
        holder.subNumText.text = "${dialogueBean.subscribCount}预约"
        //课件
        if (CommonUtils.isNotEmpty(dialogueBean.pptUrl) && dialogueBean.pptUrl!!.endsWith(".pdf")) {
            holder.coursewareView.visibility = View.VISIBLE
            // statePdf is set by TeacherDialogueLoader.applyPdfStates: 1 (a local record whose
            // downloadState is not 1) shows the animated image, while 2 or an untouched value
            // shows the static one.
            if (dialogueBean.statePdf != 1) {
                DraweeImageHelper.showImage(holder.coursewareImage,R.drawable.ai_v468_item_lesson_arror)
            } else {
                DraweeImageHelper.showGif(holder.coursewareImage,R.drawable.ai_v468_item_kejian_downing)
            }
            BindingClickHelper.bindClick(holder.coursewareView, ClickListener { listener.OnItemClick(0,dialogueBean,82)})
        } else {
            holder.coursewareView.visibility = View.GONE
        }
        //状态
        if (dialogueBean.states == 0) {//预约
            // Only states 0, 1 and 2 are handled; any other value leaves the icon, state image and
            // content click exactly as the recycled holder last had them.
            holder.courseTypeIcon.setImageResource(R.drawable.ai_v542_ic_td_live)
            // A subscribeStatus of 1 shows the subscribed image; any other value shows the
            // subscribe image.
            if (dialogueBean.subscribeStatus == 1) {
                DraweeImageHelper.showImage(holder.stateImage,R.drawable.ai_v542_ic_td_subed)
            } else {
                DraweeImageHelper.showImage(holder.stateImage,R.drawable.ai_v542_ic_td_sub)
            }
            // The tap does not change the subscription here; the bean goes to the listener, which
            // decides what to do.
            BindingClickHelper.bindClick(holder.contentView, ClickListener { listener.OnItemClick(0,dialogueBean,83) })
        } else if(dialogueBean.states == 1) {//直播中
            holder.courseTypeIcon.setImageResource(R.drawable.ai_v542_ic_td_live)
            DraweeImageHelper.showGif(holder.stateImage,R.drawable.ai_v542_gif_living)
            BindingClickHelper.bindClick(holder.contentView, ClickListener {
                // && binds tighter than ||, so playback needs either type 1 with a ccRoomId or
                // type 2 with a genseeId; any other type, or a missing id, shows the failure toast
                // instead.
                if (dialogueBean.type == 1 && CommonUtils.isNotEmpty(dialogueBean.ccRoomId) || dialogueBean.type == 2 && CommonUtils.isNotEmpty(dialogueBean.genseeId)) {
                    //直播的请求统计数据
                    AiClassHelper.MockExamTongJi("${dialogueBean.id}", "3")
                    // The statistics call tagged "3" is sent before playback starts, and this call
                    // also forwards the bean's redpackNotice.
                    AiClassFrameHelper.playMockLiving(dialogueBean.classStartTime,dialogueBean.classEndTime,dialogueBean.classId,
                            dialogueBean.id,dialogueBean.type,dialogueBean.ccRoomId, dialogueBean.playPass,dialogueBean.genseeId,
                            dialogueBean.name,dialogueBean.authorityUserId,dialogueBean.teacherName,dialogueBean.liveRoomSignature,
                            1,true,dialogueBean.redpackNotice,skuId)
                } else {
                    ToastUtils.showFormattedToastShort("打开直播失败！")
                }
            })

        } else if (dialogueBean.states == 2) {//看回放
            holder.courseTypeIcon.setImageResource(R.drawable.ai_v542_ic_td_record)
            DraweeImageHelper.showImage(holder.stateImage,R.drawable.ai_v542_ic_td_replay)
            BindingClickHelper.bindClick(holder.contentView, ClickListener {
                // Unlike live, replay has no id check: it records with "4" and always calls
                // playMockRecord, which also takes videoId and ccLiveId.
                AiClassHelper.MockExamTongJi("${dialogueBean.id}", "4")
                AiClassFrameHelper.playMockRecord(dialogueBean.classStartTime,dialogueBean.classEndTime,dialogueBean.classId,
                        dialogueBean.id,dialogueBean.type,dialogueBean.ccRoomId,dialogueBean.videoId,dialogueBean.ccLiveId,
                        dialogueBean.playPass,dialogueBean.genseeId,dialogueBean.name,dialogueBean.authorityUserId,
                        dialogueBean.teacherName,dialogueBean.liveRoomSignature,true,skuId)
            })
        }
    }

    /**
     * The itemType argument is not stored; each view is looked up once here so later binds avoid
     * repeated findViewById calls.
     */
    class TeacherDialogueViewHolder(private val view:View, itemType:Int): RecyclerView.ViewHolder(view) {
        val teacherAvatar: SimpleDraweeView = view.findViewById(R.id.dv_td_teacher)
        val courseTypeIcon: ImageView = view.findViewById(R.id.iv_td_course_type)
        val timeText: TextView = view.findViewById(R.id.tv_td_time)
        val courseNameText: TextView = view.findViewById(R.id.tv_td_course_name)
        val subNumText: TextView = view.findViewById(R.id.tv_td_sub_num)
        val coursewareView: View = view.findViewById(R.id.v_td_course_ware)
        val coursewareImage: SimpleDraweeView = view.findViewById(R.id.sdv_td_course_ware)
        val stateImage: SimpleDraweeView = view.findViewById(R.id.iv_td_state)
        val contentView: View = view.findViewById(R.id.v_td_content)
        val redEnvelopeView: View = view.findViewById(R.id.iv_td_red_envelope)

    }
}
