/*
 * Drives a RecyclerView list for a course screen that mixes a flash-sale header, section titles,
 * open-class cards, enrollment-class cards and a closing footer row. The adapter holds one list of
 * mixed objects. getItemViewType maps each position to a view type by its position and the item's
 * runtime class, onCreateViewHolder inflates the matching layout, and the ViewHolder looks up only
 * that layout's views. onBindViewHolder fills those views and sends taps to the single
 * onItemClickListener callback, with a code that tells the caller which control was hit. setItems
 * only replaces the list, so a refresh notification must follow it.
 */
package com.evdanix.qbankapp.appqbank.ui.course.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.flash.ui.FlashSaleView
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.bean.BaobanEntity
import com.evdanix.qbankapp.appqbank.bean.CourseItemTitleBean
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.tool_core.entity.OpenClassesEntity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.DraweeImageHelper
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.utils.DateFormatHelper
import com.evdanix.tool_core.utils.ImageUrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log

/**
 * Takes a nullable context used for inflation and resources, the first item list, and a callback
 * that receives the adapter position, a payload and an action code.
 */
class CourseAdapter(private val context:Context?,@Volatile private var items: List<Any>?, val onItemClickListener:(position:Int,item:Any?,codeType:Int)-> Unit)
    : RecyclerView.Adapter<CourseAdapter.ViewHolder>() {
    /**
     * The view-type values and the click codes overlap: CODE_TITLE_PLART_ALL,
     * CODE_OPEN_COURSE_CLICK and CODE_COURSE_BAOBAN equal TYPE_COURSE_TITLE, TYPE_OPEN_COURSE and
     * TYPE_COURSE_BAOBAN, so a bare number does not say which set it came from.
     */
    companion object {
        const val TYPE_COURSE_TITLE = 10100
        const val TYPE_OPEN_COURSE = 10101
        const val TYPE_COURSE_BAOBAN = 10102
        const val TYPE_BOTTON = 10103
        const val TYPE_FLASH = 10104

        /**
         * These are the action codes passed as the third callback argument. Only
         * CODE_OPEN_COURSE_REPLACE (101011) has no matching view-type value.
         */
        const val CODE_TITLE_PLART_ALL =10100
        const val CODE_OPEN_COURSE_REPLACE =101011
        const val CODE_OPEN_COURSE_CLICK=10101
        const val CODE_COURSE_BAOBAN=10102
    }
    /**
     * Swaps the list reference and does not notify the adapter, so the caller must trigger a
     * notify call afterwards or the RecyclerView keeps stale counts and positions. The field is
     * volatile, so a list set on another thread is seen by the next layout pass.
     */
    fun setItems(items:List<Any>?){
        this.items=items
    }
    /**
     * Reports one slot more than the list size, to hold the footer row at index items.size. A null
     * or empty list yields zero rows, so neither the header nor the footer is shown.
     */
    override fun getItemCount(): Int {
        var size = 0
        if (CommonUtils.isNotEmptyList(items)) {
            size = items!!.size + 1
        }
        return size
    }

    /**
     * Position 0 is always the flash-sale header and position items.size is the footer, so the
     * list element at index 0 is never read for display. Other positions are typed by runtime
     * class, and anything that is neither OpenClassesEntity nor BaobanEntity is treated as a
     * title. For example, four items give five rows: 0 is the flash sale, 1 to 3 are typed by
     * class, and 4 is the footer.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> TYPE_FLASH
        // When items is null this branch compares against null and never matches. getItemCount is
        // zero then, so no position is requested.
        items?.size -> TYPE_BOTTON
        else ->
            when {
                items?.get(position) is OpenClassesEntity-> TYPE_OPEN_COURSE
                items?.get(position) is BaobanEntity -> TYPE_COURSE_BAOBAN
                else -> TYPE_COURSE_TITLE
            }
    }

    @SuppressLint("SetTextI18n", "PrivateResource")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Dispatches on the type fixed when the holder was created. That matches getItemViewType
        // for this position because RecyclerView only hands over holders of that type.
        when (holder.viewType) {
            TYPE_OPEN_COURSE ->{
                val openItem=items?.get(position) as OpenClassesEntity
                holder.courseName.text=openItem.title
                holder.courseTime.text=openItem.startTime
                holder.openSubNum.text="${openItem.subscribeNum}预约"
                // Both branches set visibility, so a recycled holder never keeps the red-envelope
                // icon from an earlier card.
                if(openItem.redpackNotice==1){
                    holder.redEnvelope.visibility=View.VISIBLE
                }else{
                    holder.redEnvelope.visibility=View.GONE
                }
                // states selects the card mode. 0 shows subscribed or unsubscribed art depending
                // on whether state is 1, 1 shows the live badge, and 2 shows the replay badge. Any
                // other value sets neither image.
                when(openItem.states){
                    0->{
                        if(openItem.state==1){
                            holder.openCourseState.setActualImageResource(R.drawable.oci_v489_ic_home_open_sub)
                        }else{
                            holder.openCourseState.setActualImageResource(R.drawable.oci_v489_ic_home_open_unsub)
                        }
                        holder.courseType.setImageResource(R.drawable.oci_v489_ic_course_living)
                    }
                    1->{
                        DraweeImageHelper.loadResource(holder.openCourseState,R.drawable.oci_v489_ic_home_open_class_living)
                        holder.courseType.setImageResource(R.drawable.oci_v489_ic_course_living)

                    }
                    2->{
                        holder.openCourseState.setActualImageResource(R.drawable.oci_v489_ic_home_open_replay)
                        holder.courseType.setImageResource(R.drawable.oci_v489_ic_course_replay)
                    }
                }
                // The teacher photo is requested at the view's layout size, with the same default
                // open-course drawable used for both the placeholder and the failure image.
                com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(
                    context,
                    holder.openTeacher,
                    Uri.parse(ImageUrlUtils.getImageUrl(openItem.teacherOriImg)),
                    holder.openTeacher.layoutParams.width,
                    holder.openTeacher.layoutParams.height,
                    context?.resources?.getDrawable(R.drawable.aqbank_def_open_course),
                    context?.resources?.getDrawable(R.drawable.aqbank_def_open_course),
                    false,
                    0,
                    0,
                    0
                )
                // The listeners capture the position and entity of this bind. They are rebound on
                // every bind, so a recycled holder reports the item it currently shows.
                BindingClickHelper.bindClick(holder.openCourseReplace, object : ClickListener {
                    override fun onClick(v: View?) {
                        // The two tap targets report different codes: the replace icon sends
                        // CODE_OPEN_COURSE_REPLACE and the state badge sends
                        // CODE_OPEN_COURSE_CLICK.
                        onItemClickListener?.invoke(position,openItem,CODE_OPEN_COURSE_REPLACE)
                    }
                })
                BindingClickHelper.bindClick(holder.openCourseState, object : ClickListener {
                    override fun onClick(v: View?) {
                        onItemClickListener?.invoke(position,openItem,CODE_OPEN_COURSE_CLICK)
                    }
                })

            }
            TYPE_COURSE_BAOBAN->{
                // The cast holds because getItemViewType assigns this type only to BaobanEntity
                // positions.
                val baobanData=items?.get(position) as BaobanEntity
                holder.baobanName.text=baobanData.name
                // Paid courses (charge == 1) show costPrice unless it is the -1f marker, in which
                // case realPrice is used; any other charge value shows "0". The float is turned
                // into text, so 199f becomes "199.0".
                var money = if (baobanData.charge == 1) {
                    if (baobanData!!.costPrice != -1f)
                        "" + baobanData.costPrice
                    else
                        "" + baobanData.realPrice
                } else {
                    "0"
                }
                // Strips a zero fraction: "199.0" splits into "199" and "0", the fraction parses
                // to 0, and the text becomes "199", while "199.5" is kept. A price of 0f becomes
                // "0" here and is treated as free below. A float printed in exponent form such as
                // "1.0E-4" makes parseInt throw, and the catch logs and leaves the text unchanged.
                try {
                    val c = money.split(".")
                    if (c.size == 2) {
                        if (CommonUtils.isValidString(c[1])) {
                            val c1 = Integer.parseInt(c[1])
                            if (c1 == 0) {
                                //如果小数点后为0,移除小数.
                                money = c[0]
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("LG", "报班money的金额转换异常");
                }
                // Reset to visible on every bind, because the activity branches below may have
                // hidden it on a recycled holder.
                holder.baobanMoneyTip.visibility= View.VISIBLE
                holder.baobanMoney.text=money
                // The buyer count goes through formatCount, so 25000 prints as 2.5万.
                holder.baobanPeople.text = "已有" + formatCount(baobanData.respStuNum) + "人购买"
                // courseType 1 picks the free badge; every other value picks the system-course
                // badge.
                if (baobanData.courseType == 1) {
                    holder.baobanType.setImageResource(R.drawable.aqbank_ic_course_baoban_free)
                } else {
                    holder.baobanType.setImageResource(R.drawable.aqbank_ic_course_baoban_sys)
                }
                // Joins the enrollment period number with the class start date formatted by
                // formatDate.
                holder.baobanStatus.text="第${baobanData.enrollNum}期即将开课，${formatDate(baobanData.classStart)}"
                // All six teacher views are hidden first, so a recycled holder never shows
                // teachers from an earlier card. The branches below then reveal only as many slots
                // as the list fills.
                holder.teacherNameFirst.visibility= View.GONE
                holder.teacherNameSecond.visibility= View.GONE
                holder.teacherNameThird.visibility= View.GONE
                holder.teacherPicFirst.visibility= View.GONE
                holder.teacherPicSecond.visibility= View.GONE
                holder.teacherPicThird.visibility= View.GONE
                if(CommonUtils.isNotEmptyList(baobanData.teacherList)){
                    // One teacher fills the first slot and two teachers fill the first two. Three
                    // or more fill exactly three slots, reading only indices 0 to 2, and further
                    // teachers are ignored.
                    when(baobanData.teacherList.size){
                        1->{
                            holder.teacherNameFirst.visibility=View.VISIBLE
                            holder.teacherPicFirst.visibility=View.VISIBLE
                            holder.teacherNameFirst.text=baobanData!!.teacherList[0].nickName
                            // Teacher avatars use the teacher default drawable as both placeholder
                            // and failure image, and pass true where the open-course photo passes
                            // false.
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(
                                context,
                                holder.teacherPicFirst,
                                Uri.parse(ImageUrlUtils.getImageUrl(baobanData!!.teacherList[0].smallImg)),
                                holder.teacherPicFirst.layoutParams.width,
                                holder.teacherPicFirst.layoutParams.height,
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true,
                                0,
                                0,
                                0
                            )
                        }
                        2->{
                            holder.teacherNameFirst.visibility=View.VISIBLE
                            holder.teacherPicFirst.visibility=View.VISIBLE
                            holder.teacherNameFirst.text=baobanData!!.teacherList[0].nickName
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(
                                context,
                                holder.teacherPicFirst,
                                Uri.parse(ImageUrlUtils.getImageUrl(baobanData!!.teacherList[0].smallImg)),
                                holder.teacherPicFirst.layoutParams.width,
                                holder.teacherPicFirst.layoutParams.height,
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true,
                                0,
                                0,
                                0
                            )

                            holder.teacherNameSecond.visibility=View.VISIBLE
                            holder.teacherPicSecond.visibility=View.VISIBLE
                            holder.teacherNameSecond.text=baobanData!!.teacherList[1].nickName
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(
                                context,
                                holder.teacherPicSecond,
                                Uri.parse(ImageUrlUtils.getImageUrl(baobanData!!.teacherList[1].smallImg)),
                                holder.teacherPicSecond.layoutParams.width,
                                holder.teacherPicSecond.layoutParams.height,
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true,
                                0,
                                0,
                                0
                            )
                        }
                        else->{
                            holder.teacherNameFirst.visibility=View.VISIBLE
                            holder.teacherPicFirst.visibility=View.VISIBLE
                            holder.teacherNameFirst.text=baobanData!!.teacherList[0].nickName
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(
                                context,
                                holder.teacherPicFirst,
                                Uri.parse(ImageUrlUtils.getImageUrl(baobanData!!.teacherList[0].smallImg)),
                                holder.teacherPicFirst.layoutParams.width,
                                holder.teacherPicFirst.layoutParams.height,
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true,
                                0,
                                0,
                                0
                            )

                            holder.teacherNameSecond.visibility=View.VISIBLE
                            holder.teacherPicSecond.visibility=View.VISIBLE
                            holder.teacherNameSecond.text=baobanData!!.teacherList[1].nickName
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(
                                context,
                                holder.teacherPicSecond,
                                Uri.parse(ImageUrlUtils.getImageUrl(baobanData!!.teacherList[1].smallImg)),
                                holder.teacherPicSecond.layoutParams.width,
                                holder.teacherPicSecond.layoutParams.height,
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true,
                                0,
                                0,
                                0
                            )

                            holder.teacherNameThird.visibility=View.VISIBLE
                            holder.teacherPicThird.visibility=View.VISIBLE
                            holder.teacherNameThird.text=baobanData!!.teacherList[2].nickName
                            com.evdanix.library.duia_utils.ImageLoadUtils.loadImage(
                                context,
                                holder.teacherPicThird,
                                Uri.parse(ImageUrlUtils.getImageUrl(baobanData!!.teacherList[2].smallImg)),
                                holder.teacherPicThird.layoutParams.width,
                                holder.teacherPicThird.layoutParams.height,
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                context?.resources?.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true,
                                0,
                                0,
                                0
                            )
                        }
                    }
                }
                // Activity labels overwrite the price text set above. For a non-zero price they
                // apply only when zeroBuy and voucherAble are both 1.
                if (money != "0") {
                   if(baobanData!!.zeroBuy == 1 && baobanData!!.voucherAble==1) {
                       // activityType 4 shows the share-to-buy label, 8 shows the group-buy label,
                       // and any other value shows the points-exchange label. The price tip is
                       // hidden in each case.
                       when (baobanData!!.activityType) {
                           4 -> {
                               //分享得
                               holder.baobanMoney.text="分享购"
                           }
                           8 -> {
                               //拼团
                               holder.baobanMoney.text="拼团"
                           }
                           else -> {
                               //积分兑换
                               holder.baobanMoney.text="积分兑换"

                           }
                       }
                       holder.baobanMoneyTip.setVisibility(View.GONE)
                   }
                }
                //分享得免费
                if (baobanData!!.activityType == 4 && money == "0") {
                    holder.baobanMoney.text="分享免费领"
                    holder.baobanMoneyTip.setVisibility(View.GONE)
                }
                // A tap anywhere on the card root sends the BaobanEntity with CODE_COURSE_BAOBAN.
                BindingClickHelper.bindClick(holder.baobanItemRoot, object : ClickListener {
                    override fun onClick(v: View?) {
                        onItemClickListener?.invoke(position,baobanData,CODE_COURSE_BAOBAN)
                    }
                })
            }
            TYPE_COURSE_TITLE->{
                // Any position not typed as an open or enrollment course lands here, so the
                // element must be a CourseItemTitleBean or the cast throws ClassCastException.
                val titleEntity=items?.get(position) as CourseItemTitleBean
                holder.homeTitle.text=titleEntity?.title
                // The right-hand tip and its icon are shown together only when rightTip passes
                // isValidString. Otherwise both are hidden, which also clears recycled state.
                if (CommonUtils.isValidString(titleEntity?.rightTip)) {
                    holder.titleRight.visibility=View.VISIBLE
                    holder.titleRightIcon.visibility=View.VISIBLE
                    holder.titleRight.text=titleEntity?.rightTip
                }else{
                    holder.titleRight.visibility=View.GONE
                    holder.titleRightIcon.visibility=View.GONE
                }
                // The click area is bound even when the tip is hidden. The callback receives the
                // title's type value rather than the title object, together with
                // CODE_TITLE_PLART_ALL.
                BindingClickHelper.bindClick(holder.titleRightClick, object : ClickListener {
                    override fun onClick(v: View?) {
                        onItemClickListener?.invoke(position,titleEntity?.type,CODE_TITLE_PLART_ALL)
                    }
                })
            }
            TYPE_FLASH->{
                // reload() is called on every bind of position 0, for example each time it scrolls
                // back into view or the data set is refreshed.
                holder.flashSale.reload()
            }
            else -> {

            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The footer row only inflates its layout; onBindViewHolder binds nothing for it.
        val view: View?=when(viewType){
            TYPE_COURSE_TITLE->{
                LayoutInflater.from(context).inflate(R.layout.aqbank_item_course_title, parent, false)
            }
            TYPE_OPEN_COURSE->{
                LayoutInflater.from(context).inflate(R.layout.aqbank_item_open_course, parent, false)
            }
            TYPE_COURSE_BAOBAN->{
                LayoutInflater.from(context).inflate(R.layout.aqbank_item_course_baoban, parent, false)
            }
            TYPE_BOTTON->{
                LayoutInflater.from(context).inflate(R.layout.aqbank_item_course_end, parent, false)
            }
            TYPE_FLASH->{
                LayoutInflater.from(context).inflate(R.layout.aqbank_item_flash_sale, parent, false)
            }
            else->{
                null
            }
        }
        // An unknown view type leaves view null and the !! throws. getItemViewType only returns
        // the five types handled here.
        return ViewHolder(view!!, viewType)
    }
    /**
     * Counts above 9999 are shown in units of ten thousand with one truncated decimal: 20000 gives
     * "2万", 25999 gives "2.5万", and 10500 gives "1.0万" because the hundreds digit is dropped.
     * Smaller counts print as plain digits, so 9999 gives "9999".
     */
    private fun formatCount(count: Int): String {
        var cnt = ""
        if (count > 9999) {
            if (count % 10000 == 0) {
                val wan = count / 10000
                cnt = "" + wan + "万"
            } else {
                val wan = count / 10000
                val qian = count % 10000 / 1000
                cnt = "" + wan + "." + qian + "万"
            }
        } else cnt = "" + count
        return cnt
    }

    //根据时间判断显示中文时间显示
    private fun formatDate(time: Long): String {
        // Times that DateFormatHelper.isThisYear accepts are shown as month and day only; other
        // times use the pattern that includes the year.
        return if (DateFormatHelper.isThisYear(time)) DateFormatHelper.formatTime(time, "M月d日") else DateFormatHelper.formatTime(
            time,
            "yyyy年M月d日"
        )

    }
    /**
     * Ids equal adapter positions, so an item's id changes whenever rows are inserted or removed
     * ahead of it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each holder looks up only the views of its own layout. The other lateinit fields stay unset,
     * and reading one throws UninitializedPropertyAccessException. Footer holders set none of
     * them.
     */
    class ViewHolder( private val rootView: View, val viewType: Int) : RecyclerView.ViewHolder(rootView) {
        lateinit var homeTitle: TextView
        lateinit var titleRight: TextView
        lateinit var titleRightIcon: View
        lateinit var titleRightClick: View
        lateinit var courseType: ImageView
        lateinit var openCourseReplace: ImageView
        lateinit var openCourseState: SimpleDraweeView
        lateinit var openTeacher: SimpleDraweeView
        lateinit var openSubNum: TextView
        lateinit var courseTime: TextView
        lateinit var courseName: TextView
        lateinit var redEnvelope: ImageView
        lateinit var baobanType: ImageView
        lateinit var baobanPeople: TextView
        lateinit var baobanMoney: TextView
        lateinit var baobanMoneyTip: TextView
        lateinit var baobanName: TextView
        lateinit var baobanStatus: TextView
        lateinit var teacherNameFirst: TextView
        lateinit var teacherNameSecond: TextView
        lateinit var teacherNameThird: TextView
        lateinit var teacherPicFirst: SimpleDraweeView
        lateinit var teacherPicSecond: SimpleDraweeView
        lateinit var teacherPicThird:SimpleDraweeView
        lateinit var baobanItemRoot: View
        lateinit var flashSale:FlashSaleView
        init {
            // viewType must be the same value that was given to onCreateViewHolder, because each
            // branch expects view ids that exist only in that layout.
            when(viewType){
                TYPE_COURSE_TITLE->{
                    homeTitle=rootView.findViewById(R.id.tv_home_title)
                    titleRight=rootView.findViewById(R.id.tv_title_right)
                    titleRightIcon=rootView.findViewById(R.id.iv_title_right)
                    titleRightClick=rootView.findViewById(R.id.v_title_right_click)
                }
                TYPE_OPEN_COURSE->{
                    courseType=rootView.findViewById(R.id.iv_course_type)
                    openCourseReplace=rootView.findViewById(R.id.iv_open_course_replace)
                    openCourseState=rootView.findViewById(R.id.iv_open_course_state)
                    openTeacher=rootView.findViewById(R.id.dv_open_teacher)
                    openSubNum=rootView.findViewById(R.id.tv_open_sub_num)
                    courseTime=rootView.findViewById(R.id.tv_course_time)
                    courseName=rootView.findViewById(R.id.tv_course_name)
                    redEnvelope=rootView.findViewById(R.id.iv_red_envelope)
                }
                TYPE_COURSE_BAOBAN->{
                    baobanType=rootView.findViewById(R.id.iv_baoban_type)
                    baobanPeople=rootView.findViewById(R.id.tv_baoban_people)
                    baobanMoney=rootView.findViewById(R.id.tv_baoban_money)
                    baobanMoneyTip=rootView.findViewById(R.id.tv_baoban_money_tip)
                    baobanName=rootView.findViewById(R.id.tv_baoban_name)
                    baobanStatus=rootView.findViewById(R.id.tv_baoban_statue)
                    teacherNameFirst=rootView.findViewById(R.id.tv_baoben_teacher_name_first)
                    teacherNameSecond=rootView.findViewById(R.id.tv_baoben_teacher_name_second)
                    teacherNameThird=rootView.findViewById(R.id.tv_baoben_teacher_name_three)
                    teacherPicFirst=rootView.findViewById(R.id.iv_baoben_teacher_pic_first)
                    teacherPicSecond=rootView.findViewById(R.id.iv_baoben_teacher_pic_second)
                    teacherPicThird=rootView.findViewById(R.id.iv_baoben_teacher_pic_three)
                    baobanItemRoot=rootView.findViewById<View>(R.id.clt_baoban_item_root)
                }
                // The flash-sale holder keeps just this one view, which onBindViewHolder reloads.
                TYPE_FLASH->{
                    flashSale=rootView.findViewById(R.id.aqbank_flash_sale)
                }
            }

        }
    }

}
