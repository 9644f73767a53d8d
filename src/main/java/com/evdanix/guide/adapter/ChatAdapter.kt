/*
 * Binds chat bubbles in two layouts, left (type 35) and right (type 36). convert sets the avatar,
 * text colour and bubble colour from each ChatBean, falling back to fixed colours when parsing
 * fails. Left items with showAni show a frame animation first and reveal the text when it stops.
 * Binding the last item calls animateScrollToBottom, which moves the whole RecyclerView up through
 * translationY and fades an older bubble instead of scrolling. That translation builds up across
 * calls until clearMessages resets it to 0.
 */
package com.evdanix.guide.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.guide.R
import com.evdanix.guide.bean.ChatBean
import com.evdanix.guide.util.IntHolder
import com.evdanix.guide.util.UrlUtils
import com.evdanix.guide.widget.GuideAnimator
import com.facebook.drawee.view.SimpleDraweeView

class ChatAdapter(datas: MutableList<ChatBean>) :
    BaseMultiItemQuickAdapter<ChatBean, BaseViewHolder>(datas) {
    init {
        // Each ChatBean's item type must be 35 or 36 to map to one of these layouts.
        addItemType(35, R.layout.left_chat)
        addItemType(36, R.layout.right_chat)
    }

    companion object

    fun setCallback(callback: ChatCallback?) {
    }

    interface ChatCallback {}

    /**
     * 滚动到底 添加数据后附带动画
     */
    fun animateScrollToBottom() {
        // Needs at least three items, because it reads the views at size-2 and size-3.
        if (mData.size > 2) {
            // getViewByPosition returns null when that row is not attached, in which case no
            // animation runs.
            val lastIndex = getViewByPosition(mData.size - 2, R.id.ll_chat_p) ?: return
            val y = lastIndex.top
            val translationY = getRecyclerView().translationY
            Log.d("transY", "start$translationY")
            val oldIndex = getViewByPosition(mData.size - 3, R.id.ll_chat_p) ?: return
            // The target is the negated top of the second-to-last item's ll_chat_p, minus
            // IntHolder.value, plus 20dp. For a top of 600, an IntHolder.value of 0 and 20dp at 60
            // px, the list ends at -540. The start is the current translation, so moves continue
            // from where the last one ended.
            val yDown = ObjectAnimator
                .ofFloat(
                    getRecyclerView(),
                    "translationY",
                    translationY,
                    -(y + IntHolder.value.toFloat()) + ConvertUtils.dp2px(20f)
                )
            // Fades the bubble two places before the newest as the list slides.
            val alphaDown =
                ObjectAnimator.ofFloat(oldIndex, "alpha", 1f, 0f)
            AnimatorSet().apply {
                this.duration = 500L
                play(yDown).with(alphaDown)
                start()
            }
        }
    }

    override fun startAnim(anim: Animator?, index: Int) {
        super.startAnim(anim, index)
    }

    override fun convert(helper: BaseViewHolder, item: ChatBean) {
        // Recycled views may still carry the alpha 0 left by an earlier fade.
        helper.itemView.alpha = 1f
        // Cleared on other positions so a recycled view does not keep a stale "first" tag.
        if (helper.adapterPosition == 0) {
            helper.itemView.tag = "first"
        } else {
            helper.itemView.tag = null
        }

        helper.getView<SimpleDraweeView>(R.id.sdv_robot)
            .setImageURI(UrlUtils.buildUrl(item.headImg))

        // parseColor throws on a missing or malformed string, which here falls back to white text.
        try {
            helper.getView<TextView>(R.id.tv_message)
                .setTextColor(Color.parseColor(item.fontColor))
        } catch (e: Exception) {
            helper.getView<TextView>(R.id.tv_message).setTextColor(Color.parseColor("#ffffff"))
        }

        val messageview = helper.getView<TextView>(R.id.tv_message)
        // Tags the view with its item so the delayed animation callback can tell whether the view
        // was rebound meanwhile.
        messageview.setTag(R.id.tv_message, item)

        // mutate() gives this bubble its own drawable state, so setColor does not recolour other
        // bubbles sharing the same background.
        val drawable = messageview.background.mutate() as GradientDrawable
        try {
            drawable.setColor(Color.parseColor(item.boxColor))
        } catch (e: Exception) {
            drawable.setColor(Color.parseColor("#000000"))
        }
        helper.getView<TextView>(R.id.tv_message).background = drawable
        if (helper.itemViewType == 35) {
            if (item.showAni) {
                helper.getView<TextView>(R.id.tv_message).visibility = View.GONE
                helper.getView<ImageView>(R.id.iv_chat_loading).visibility =
                    View.VISIBLE
                val anim =
                    GuideAnimator.getInstance(R.array.chat_loading_anim, 10)
                        .createAnimation(helper.getView<ImageView>(R.id.iv_chat_loading))
                anim.setOnAnimStopListener(object : GuideAnimator.AnimStopListener {
                    override fun onAnimStop() {
                        // If the recycled view now shows a different item, the stale callback must
                        // not overwrite its text or visibility.
                        if (helper.getView<TextView>(R.id.tv_message).getTag(R.id.tv_message) !== item) return
                        helper.getView<TextView>(R.id.tv_message).visibility = View.VISIBLE
                        helper.getView<ImageView>(R.id.iv_chat_loading).visibility = View.GONE
                        helper.setText(R.id.tv_message, item.messages)

                        // adapterPosition is read when the animation stops, so the scroll fires
                        // only if this row is still last at that moment.
                        if (helper.adapterPosition == mData.size - 1) {
                            animateScrollToBottom()
                        }
                    }
                })
                anim.start()
            } else {
                helper.getView<TextView>(R.id.tv_message).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.iv_chat_loading).visibility = View.GONE
                helper.setText(R.id.tv_message, item.messages)

                if (helper.adapterPosition == mData.size - 1) {
                    animateScrollToBottom()
                }
            }
        } else {
            helper.setText(R.id.tv_message, item.messages)
            // Lets the adapter's child-click listener react to the edit button on right-side
            // bubbles.
            helper.addOnClickListener(R.id.sdv_edit)

            if (helper.adapterPosition == mData.size - 1) {
                animateScrollToBottom()
            }
        }
    }

    override fun addData(data: ChatBean) {
        super.addData(data)
    }

    fun clearMessages() {
        mData.clear()
        // Resets the accumulated upward translation so the emptied list starts at its normal
        // position.
        getRecyclerView()?.translationY = 0f

        notifyDataSetChanged()
    }
}
