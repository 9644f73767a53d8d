/*
 * An overlay that inflates eight guide images into itself, hides them all, and then shows only the
 * subset that an integer mode selects. Callers get mode numbers from the companion getters and
 * pass them to setViewModel. Child visibility is the only state the view keeps, and each call to
 * setViewModel replaces it completely.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.evdanix.qbank.R

class QbankAnswerGuideView : FrameLayout {

    /**
     * These lateinit fields are assigned in initViews, which every constructor runs, so they are
     * bound before any other method can use them.
     */
    lateinit var iv_exit: ImageView
    lateinit var iv_answer_card: ImageView
    lateinit var iv_answer_collect: ImageView
    lateinit var iv_answer_danxuan: ImageView
    lateinit var iv_answer_final_card: ImageView
    lateinit var iv_ziping: ImageView
    lateinit var iv_panfne: ImageView
    lateinit var iv_answer_cailiao: ImageView

    /**
     * Each of the three constructors calls initViews, so a view built in code, inflated from XML
     * or given a style ends up with the same bound children.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Passing attachToRoot as true adds the inflated children directly to this frame, which
        // lets the findViewById calls below find them on this view.
        LayoutInflater.from(context).inflate(R.layout.nqbank_answer_guide_view, this, true)
        iv_exit = findViewById(R.id.iv_exit)
        iv_answer_card = findViewById(R.id.iv_answer_card)
        iv_answer_collect = findViewById(R.id.iv_answer_collect)
        iv_answer_danxuan = findViewById(R.id.iv_answer_danxuan)
        iv_answer_final_card = findViewById(R.id.iv_answer_final_card)
        iv_ziping = findViewById(R.id.iv_ziping)
        iv_panfne = findViewById(R.id.iv_panfne)
        iv_answer_cailiao = findViewById(R.id.iv_answer_cailiao)
        // The view starts with every image hidden, so nothing shows until setViewModel is called.
        hideAllIcons()
        initListeners()
    }

    private fun initListeners() {

    }

    /** Hides every guide image, then shows the ones that belong to the given mode. */
    fun setViewModel(modle: Int) {
        // Hiding everything first stops calls from adding up: switching from MODE_BASIC to
        // MODE_ZIPING leaves only iv_ziping visible, not four images.
        hideAllIcons()
        // Basic and material modes share the exit and card images and differ only in their third
        // image. A value that matches no branch, such as 0, leaves every image hidden.
        if (modle == MODE_BASIC) {
            iv_exit.visibility = View.VISIBLE
            iv_answer_card.visibility = View.VISIBLE
            iv_answer_danxuan.visibility = View.VISIBLE
        } else if (modle == MODE_MATERIAL) {

            iv_exit.visibility = View.VISIBLE
            iv_answer_card.visibility = View.VISIBLE
            iv_answer_cailiao.visibility = View.VISIBLE

        } else if (modle == MODE_ZIPING) {

            iv_ziping.visibility = View.VISIBLE

        } else if (modle == MODE_PANEL) {

            iv_panfne.visibility = View.VISIBLE

        } else if (modle == MODE_FINAL_CARD) {

            iv_answer_final_card.visibility = View.VISIBLE

        } else if (modle == MODE_COLLECT) {

            iv_answer_collect.visibility = View.VISIBLE

        } else if (modle == MODE_DANXUAN) {

            iv_answer_danxuan.visibility = View.VISIBLE

        } else if (modle == MODE_MATERIAL_ONLY) {

            iv_answer_cailiao.visibility = View.VISIBLE

        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees each image's layout space.
     */
    fun hideAllIcons() {
        iv_exit.visibility = View.GONE
        iv_answer_card.visibility = View.GONE
        iv_answer_collect.visibility = View.GONE
        iv_answer_danxuan.visibility = View.GONE
        iv_answer_final_card.visibility = View.GONE
        iv_ziping.visibility = View.GONE
        iv_panfne.visibility = View.GONE
        iv_answer_cailiao.visibility = View.GONE
    }

    /**
     * The getters give read-only access to the private mode numbers. MODE_COLLECT has no getter
     * here.
     */
    companion object {

        val materialMode: Int
            get() = MODE_MATERIAL

        val materialOnlyMode: Int
            get() = MODE_MATERIAL_ONLY

        val basicMode: Int
            get() = MODE_BASIC

        val danxuanMode: Int
            get() = MODE_DANXUAN

        val finalCardMode: Int
            get() = MODE_FINAL_CARD

        val panelMode: Int
            get() = MODE_PANEL

        val zipingMode: Int
            get() = MODE_ZIPING

        /**
         * Each value from 1 to 8 is distinct, so a mode matches exactly one branch in
         * setViewModel.
         */
        private var MODE_BASIC = 1
        private var MODE_MATERIAL = 2
        private var MODE_ZIPING = 3
        private var MODE_PANEL = 4
        private var MODE_FINAL_CARD = 5
        private var MODE_COLLECT = 6
        private var MODE_DANXUAN = 7
        private var MODE_MATERIAL_ONLY = 8
    }
}
