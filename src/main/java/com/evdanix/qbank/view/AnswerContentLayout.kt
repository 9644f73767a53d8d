/*
 * Once this layout's measured height is known, it splits that height evenly between its first two
 * children and adds a drag handle and a one-pixel divider just above the second child. Dragging
 * the handle reports a new height for the top pane, which the first child takes while the second
 * child takes the rest of layoutHeight. iv, viewTop, viewBottom and lineView are lateinit and are
 * assigned only inside the size callback, so they can't be read before it has run.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R

class AnswerContentLayout : RelativeLayout {

    /**
     * Built with the measured height, so its drag limits are worked out from this layout's height.
     */
    lateinit var iv: MoveImageView
    lateinit var viewTop: View
    lateinit var viewBottom: View
    lateinit var lineView: View
    /**
     * Stays -1 until the size callback runs, then holds the measured height that the bottom pane's
     * share is taken from.
     */
    var layoutHeight = -1


    /**
     * Each constructor registers the same size callback, however the view is inflated.
     */
    constructor(context: Context) : super(context) {
        observeMeasuredHeight(context)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        observeMeasuredHeight(context)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        observeMeasuredHeight(context)

    }




    // Builds the child views once the layout's measured height is known
    private fun observeMeasuredHeight(context: Context) {
        SizeUtils.forceGetViewSize(this, object : SizeUtils.OnGetSizeListener {
            override fun onGetSize(view: View?) {
                initChildViews(view!!.measuredHeight)
            }

        })




    }
    /**
     * Reassigns the same params object because setting layoutParams makes the view request a new
     * layout, which changing height alone does not.
     */
    private fun setTopHeight(h:Int){
        viewTop.layoutParams.run {
            height = h
            viewTop.layoutParams = this
        }

    }
    /**
     * Splits totalHeight evenly, so totalHeight = 800 gives each pane 400. Later drags give the
     * bottom pane layoutHeight minus the top height, so top 300 leaves bottom 500 and the panes
     * always sum to totalHeight.
     */
    private fun initChildViews(totalHeight: Int) {
        iv = MoveImageView(context,totalHeight)
        // The listener reads viewTop, viewBottom and layoutHeight only on a drag, which comes
        // after this method has assigned them below.
        iv.setHeightChangeListener {
            setTopHeight(it)
            setBottomHeight(layoutHeight-it)

        }
        // Takes the first two children as the panes, so the layout must already hold at least two
        // children when measuring ends. The handle and divider added below come after them.
        viewTop = getChildAt(0)
        viewBottom = getChildAt(1)
        layoutHeight = totalHeight
        (viewTop.layoutParams as LayoutParams).apply {
            // Integer division, so an odd height such as 801 gives 400 to each pane and leaves one
            // pixel spare until the first drag sets bottom to 801 minus top.
            this.height = layoutHeight/2
            viewTop.layoutParams = this
        }
        viewBottom.layoutParams.apply {
            this.height = layoutHeight/2
            viewBottom.layoutParams = this

        }
        // The handle is 82 by 27 dp, converted to pixels for the layout params.
        val ivw = SizeUtils.dp2px(82f)
        val ivh = SizeUtils.dp2px(27f)
        val ivLayoutparamens = LayoutParams(ivw,ivh)
        // Puts the handle directly above the bottom pane, centred, so it sits on the boundary
        // between the panes.
        ivLayoutparamens.addRule(ABOVE,viewBottom.id)
        ivLayoutparamens.addRule(CENTER_HORIZONTAL)
        iv.setBackgroundResource(R.drawable.nqbank_tuku_chouti_daynight)
        addView(iv,ivLayoutparamens)
        lineView = View(context)
        // Full width and one pixel tall, also placed above the bottom pane to mark the boundary.
        val lineViewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT,1)
        lineViewLayoutParams.addRule(ABOVE,viewBottom.id)
        lineView.setBackgroundColor(context.resources.getColor(R.color.nqbank_daynight_group32))
        addView(lineView,lineViewLayoutParams)


    }

    private fun setBottomHeight(h: Int) {
        // Logs every bottom height applied during a drag.
        Log.e("changeButtomHeight",h.toString())
        viewBottom.layoutParams.run {
            height = h
            viewBottom.layoutParams = this
        }
    }


}
