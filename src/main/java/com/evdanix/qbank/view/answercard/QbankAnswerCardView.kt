/*
 * Displays an answer card: it inflates a layout with three alternative header blocks above a
 * vertical RecyclerView driven by CardAdapter. The mode number, taken from an XML attribute or
 * passed to setAnswerCardTitleType, chooses which header block is visible. Data arrives either as
 * TitleTypeEntity groups, which are converted to AnswerCardEntity rows through filterTitles, or as
 * ready-made AnswerCardEntity rows. Status, top line and click handling are forwarded to the
 * adapter. Each constructor calls initView, which must run before any setter because cardAdapter
 * is lateinit.
 */
package com.evdanix.qbank.view.answercard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.AnswerCardEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity

class QbankAnswerCardView : FrameLayout {

    /**
     * Mode numbers compared in setAnswerCardTitleType.
     */
    companion object {
        const val CURRENCY_EXERCISE_MODE = 0x00
        const val UNMAST_KNOWLEDGE_MODE = 0x01
        const val KNOWLEDGE_REPORT_MODE = 0x02
    }

    var mContext: Context
    var layoutInflater: LayoutInflater
    lateinit var cardAdapter: CardAdapter
    lateinit var view: View
    var qbank_cl_card_1: ConstraintLayout? = null
    var qbank_cl_card_2: ConstraintLayout? = null
    var qbank_cl_card_3: ConstraintLayout? = null
    var qbank_rv_card_list: RecyclerView? = null
    /**
     * The one-argument constructor leaves this at 0, which shows the first header. The XML
     * constructors default to -1 when the attribute is absent, and -1 matches no mode.
     */
    var type = 0

    constructor(context: Context) : super(context) {
        mContext = context
        layoutInflater = LayoutInflater.from(context)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        layoutInflater = LayoutInflater.from(context)
        val a = context.obtainStyledAttributes(attrs, R.styleable.QbankAnswerCardView)
        type = a.getInt(R.styleable.QbankAnswerCardView_qbank_card_title_visiable, -1)
        a.recycle()
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        layoutInflater = LayoutInflater.from(context)

        val a = context.obtainStyledAttributes(attrs, R.styleable.QbankAnswerCardView)
        type = a.getInt(R.styleable.QbankAnswerCardView_qbank_card_title_visiable, -1)
        a.recycle()
        initView()
    }

    /**
     * The cache is reached through the CardAdapter class rather than through this view's
     * cardAdapter instance.
     */
    fun clearCards(){
        if (cardAdapter != null) {
            CardAdapter.getItemCache().clear()
        }

    }

    fun initView() {
        cardAdapter = CardAdapter(mContext)
        view = layoutInflater.inflate(R.layout.nqbank_answer_card_view, null)
        qbank_cl_card_1 = view.findViewById(R.id.qbank_cl_card_1)
        qbank_cl_card_2 = view.findViewById(R.id.qbank_cl_card_2)
        qbank_cl_card_3 = view.findViewById(R.id.qbank_cl_card_3)

        qbank_rv_card_list = view.findViewById(R.id.qbank_rv_card_list)
        qbank_rv_card_list?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        qbank_rv_card_list?.adapter = cardAdapter
        // This runs after the header views are found, so the visibility calls act on real views.
        setAnswerCardTitleType(type)
        addView(view)
    }

    /**
     * 展示答题卡数据
     */
    fun setCardDataTitle(workList: List<TitleTypeEntity>?) {
        // Each group becomes one row holding its typeName and filtered titles. A null workList
        // still hands an empty list to setNewData.
        val list = ArrayList<AnswerCardEntity>()
        workList?.forEach {
            val entity = AnswerCardEntity()
            entity.typeName = it.typeName
            val filterTitles = filterTitles(it.titles)
            entity.sheets = filterTitles
            list.add(entity)
        }
        cardAdapter.setNewData(list)
    }

    /**
     * 展示预测报告答题卡数据数据
     */
    fun setCardDataReport(reportList: List<AnswerCardEntity>?) {
        // A null reportList leaves the adapter's current data untouched, unlike setCardDataTitle.
        reportList?.let {
            cardAdapter.setNewData(it)
        }
    }

    /**
     * The parameter shadows the type property, so this changes visibility without storing the
     * mode. An unknown value changes nothing.
     */
    fun setAnswerCardTitleType(type: Int) {
        when (type) {
            CURRENCY_EXERCISE_MODE -> {
                qbank_cl_card_1?.visibility = View.VISIBLE
                qbank_cl_card_2?.visibility = View.GONE
                qbank_cl_card_3?.visibility = View.GONE
            }
            UNMAST_KNOWLEDGE_MODE -> {
                qbank_cl_card_1?.visibility = View.GONE
                qbank_cl_card_2?.visibility = View.VISIBLE
                qbank_cl_card_3?.visibility = View.GONE
            }
            KNOWLEDGE_REPORT_MODE -> {
                qbank_cl_card_1?.visibility = View.GONE
                qbank_cl_card_2?.visibility = View.GONE
                qbank_cl_card_3?.visibility = View.VISIBLE
            }
        }
    }


    fun setPaperStatus(paperStauts: Int) {
        cardAdapter.setPaperStatus(paperStauts)
    }

    fun setTopLineVisible(visible: Int) {
        cardAdapter.setTopLineVisible(visible)
    }

    fun setOnItemClickListener(listener: AnswerCardItemListener) {
        // Wraps the caller's listener in the adapter's own callback type and passes view, position
        // and entity through unchanged.
        cardAdapter.setOnItemClickListener(object : CardAdapter.CardItemClickListener {
            override fun onItemClick(view: View, position: Int, entity: TitleEntity?) {
                listener.onItemClick(view, position, entity)
            }
        })
    }


    /**
     * 筛选Titles
     *
     * @param titles 原试题Title 集合
     * @return 过滤后的集合
     */
    fun filterTitles(titles: List<TitleEntity>): ArrayList<TitleEntity> {
        // Titles with titleId <= 0 are skipped, and a title with typeModel 4 is replaced by its
        // childTitles, which are not checked themselves. For example, [A(id 5, model 1), B(id 0),
        // C(id 7, model 4, children c1, c2)] gives [A, c1, c2].
        val list = ArrayList<TitleEntity>()
        titles.forEach {
            if (it.titleId <= 0) {
                // return@forEach ends only this element's lambda, so the loop moves on to the next
                // title.
                return@forEach
            }
            if (it.typeModel == 4) {
                it.childTitles.forEach { childTitle ->
                    list.add(childTitle)
                }
            } else {
                list.add(it)
            }
        }
        return list
    }

    interface AnswerCardItemListener {
        fun onItemClick(v: View, position: Int, titleEntityItem: TitleEntity?)
    }
}
