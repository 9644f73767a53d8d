/*
 * A LinearLayout that shows a question's options in a RecyclerView and a labelled input or
 * read-only text for a typed answer or reason. It keeps the user's picks in userAnswer and writes
 * a status code and that list back onto the bound TitleEntity. bindTitleEntity must run before any
 * option click or text edit, because both handlers read the lateinit titleEntity. Clicks and edits
 * change userAnswer in place and then call updateAnswerStatus. For typeModel 10 the list holds the
 * chosen option at index 0 and the reason at index 1; for typeModel 6 it holds the typed answer at
 * index 0.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankSelectOptionAdapter
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.utils.AnswerComparator
import com.evdanix.qbank.view.richtext.QbankRichTextView

/**
 * 选项列表，以及判断理由/作答内容的输入与展示
 */
class QbankSelectLayout : LinearLayout {

    /**
     * These views are all looked up from the inflated layout in initView, so they are ready once
     * any constructor returns.
     */
    lateinit var rcl_selects: RecyclerView
    lateinit var tv_judge: QbankSizeChangeTextView
    lateinit var et_judgereason: QbankRichEditTextForScrollView
    lateinit var tv_judgereason_analyze: QbankRichTextView

    /**
     * Created once in initView; refreshOptions pushes each bound question's data and flags into
     * this same instance.
     */
    lateinit var qbankSelectOptionAdapter: QbankSelectOptionAdapter
    /**
     * Read by the click and text listeners, so an event before bindTitleEntity throws
     * UninitializedPropertyAccessException.
     */
    lateinit var titleEntity: TitleEntity

    /**
     * Stays -1 until bound; only the value 6 is tested, and it hides the label, the input and the
     * read-only text.
     */
    var paperMode = -1

    var onAnswerClick: (() -> Unit)? = null

    /**
     * After binding this may be the same list object as titleEntity.userAnswers, so in-place edits
     * also change the entity's list.
     */
    var userAnswer: MutableList<String> = mutableListOf()
    var answers: List<String> = mutableListOf()

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflated without attaching, then added as the single child at the end of initView.
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.nqbank_select_layout, this, false)
        rcl_selects = rootView.findViewById(R.id.rcl_selects)
        rcl_selects.layoutManager = LinearLayoutManager(context)
        qbankSelectOptionAdapter = QbankSelectOptionAdapter()
        rcl_selects.adapter = qbankSelectOptionAdapter
        tv_judge = rootView.findViewById<QbankSizeChangeTextView>(R.id.tv_judge)
        et_judgereason = rootView.findViewById<QbankRichEditTextForScrollView>(R.id.et_judgereason)
        tv_judgereason_analyze = rootView.findViewById(R.id.tv_judgereason_analyze)

        // The list neither takes focus nor runs nested scrolling with a scrolling parent.
        rcl_selects.isFocusable = false
        rcl_selects.isNestedScrollingEnabled = false

        addView(rootView)
        // Runs last because the listeners reference the adapter and the edit text found above.
        initListeners()
    }


    private fun initListeners() {
        qbankSelectOptionAdapter.onOptionItemClickListener = { position, vo ->
            //多选
            if (2 == titleEntity.typeModel) {
                // Multi-select toggles the option and keeps the list sorted; e.g. [C] then click A
                // gives [A, C], then click C gives [A].
                if (userAnswer.contains(vo.sortStr)) {
                    userAnswer.remove(vo.sortStr)
                } else
                    userAnswer.add(vo.sortStr)
                userAnswer.sort()
                updateAnswerStatus()
            } else if (1 == titleEntity.typeModel ||
                3 == titleEntity.typeModel
            ) {
                // Types 1 and 3 hold at most one entry: [B] then click B gives [], click D gives
                // [D]; only these types fire onAnswerClick.
                if (userAnswer.size > 0) {
                    if (userAnswer.contains(vo.sortStr)) {
                        userAnswer.remove(vo.sortStr)
                    } else {
                        userAnswer[0] = vo.sortStr
                    }
                } else {
                    userAnswer.add(vo.sortStr)
                }
                updateAnswerStatus()
                onAnswerClick?.invoke()
            } else if (10 == titleEntity.typeModel) {
                // Type 10 blanks index 0 instead of removing it, so a reason at index 1 keeps its
                // position; e.g. [A, why] then click A gives ["", why].
                if (userAnswer.size > 0) {
                    if (userAnswer[0] == vo.sortStr) {
                        userAnswer[0] = ""
                    } else
                        userAnswer[0] = vo.sortStr
                } else {
                    userAnswer.add(vo.sortStr)
                }
                updateAnswerStatus()
            }

            if (titleEntity.typeModel == 10) {
                // Only the option slot is passed for type 10, so the reason text never reaches the
                // adapter as a selection.
                if (userAnswer.isNotEmpty())
                    qbankSelectOptionAdapter.updateUserAnswers(userAnswer.subList(0, 1))
                else
                    qbankSelectOptionAdapter.updateUserAnswers(userAnswer)
            } else
                qbankSelectOptionAdapter.updateUserAnswers(userAnswer)


        }

        // Each edit rewrites the typed slot of userAnswer and recomputes the status.
        et_judgereason.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(p0: Editable?) {
                val content = et_judgereason.text.toString()
                val contentTrim = content.trim()
                if (titleEntity.typeModel == 10) {
                    // Pads to two entries so the reason lands at index 1: [] becomes ["", text]
                    // and [B] becomes [B, text]. The new list from the empty case no longer shares
                    // identity with the entity's list until updateAnswerStatus stores it.
                    if (userAnswer.size == 0) {
                        userAnswer = mutableListOf("", "")
                    }
                    if (userAnswer.size == 1) {
                        userAnswer.add("")
                    }
                    userAnswer[1] = contentTrim
                } else if (titleEntity.typeModel == 6) {
                    // For type 6, text that trims to nothing empties the list, which
                    // updateAnswerStatus turns into status -1.
                    if (contentTrim.isEmpty()) {
                        userAnswer.clear()
                    } else if (userAnswer.size > 0) {
                        userAnswer[0] = contentTrim
                    } else {
                        userAnswer.add(contentTrim)
                    }
                }
                updateAnswerStatus()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }


    fun getEt(): EditText = et_judgereason

    /**
     * Turns all three input flags on or off together, so the input is either fully interactive or
     * not at all.
     */
    fun setEditState(isEdit: Boolean) {
        et_judgereason.isFocusable = isEdit
        et_judgereason.isFocusableInTouchMode = isEdit
        et_judgereason.isClickable = isEdit
    }

    fun setEtFocus(isEdit: Boolean) {
        et_judgereason.requestFocus()
    }

    fun setOnAnswerClickLis(lis: () -> Unit) {
        this.onAnswerClick = lis
    }

    /**
     * 根据试卷模式以及是否可作答，切换输入框与作答内容的显示
     */
    private fun updateViewVisibility(showResult: Boolean, clickable: Boolean) {
        // Outside paperMode 6, the input shows only while answering (no result shown and
        // clickable); otherwise the read-only text shows the saved answer.
        if (paperMode == 6) {
            tv_judge.visibility = View.GONE
            et_judgereason.visibility = View.GONE
            tv_judgereason_analyze.visibility = View.GONE
        } else {
            if (showResult == false && clickable) {//可作答时显示输入框
                et_judgereason.visibility = View.VISIBLE
                tv_judge.visibility = View.VISIBLE
                tv_judgereason_analyze.visibility = View.GONE
            } else {
                tv_judge.visibility = View.VISIBLE
                tv_judgereason_analyze.visibility = View.VISIBLE
                et_judgereason.visibility = View.GONE
            }
        }
    }


    /**
     * 更新用户作答状态
     */
    fun updateAnswerStatus() {
        //单选
        if (1 == titleEntity.typeModel || 3 == titleEntity.typeModel) {
            // For types 1 and 3, status is -1 when empty, 1 when AnswerComparator matches the
            // stored answers, and 0 otherwise.
            if (userAnswer.isNullOrEmpty()) {
                titleEntity.status = -1
            } else {
                if (AnswerComparator.isSameAnswer(titleEntity.answers, userAnswer)) {
                    titleEntity.status = 1
                } else {
                    titleEntity.status = 0
                }
            }
        }

        //已判定对错的保持不变，其余只区分作答和未作答
        if (10 == titleEntity.typeModel || 6 == titleEntity.typeModel || 2 == titleEntity.typeModel) {
            // An existing 0 or 1 is left alone; any other status becomes -1 when empty or 5 when
            // anything was entered.
            if (titleEntity.status != 1 && titleEntity.status != 0) {
                if (userAnswer.isNullOrEmpty()) {
                    titleEntity.status = -1
                } else {
                    titleEntity.status = 5
                }
            }
        }
        // Stores the list by reference, so later in-place edits reach the entity too.
        titleEntity.userAnswers = userAnswer
    }

    fun bindTitleEntity(vo: TitleEntity, paperMode: Int, showResult: Boolean, clickable: Boolean = true) {
        this.titleEntity = vo
        this.paperMode = paperMode

        // When either list on the entity is null, the field keeps its previous contents from an
        // earlier binding or the initial empty list.
        if (null != titleEntity.userAnswers)
            userAnswer = titleEntity.userAnswers
        if (null != titleEntity.answers)
            answers = titleEntity.answers

        if (titleEntity.typeModel == 10) {
            rcl_selects.visibility = View.VISIBLE
            tv_judge.text = "判断理由"
            et_judgereason.hint = "请填写理由"
            updateViewVisibility(showResult, clickable)
            // A reason is shown only when the list has both slots; in read-only mode a blank
            // reason shows the placeholder text.
            if (userAnswer.size == 2) {
                if (showResult == false && clickable) {
                    et_judgereason.setEditDes(userAnswer[1])
                } else {
                    if (TextUtils.isEmpty(userAnswer[1])) {
                        tv_judgereason_analyze.setRichText("未作答")
                    } else {
                        tv_judgereason_analyze.setRichText(userAnswer[1])
                    }
                }
            } else if (showResult || !clickable) {
                tv_judgereason_analyze.setRichText("未作答")
            }

            refreshOptions(showResult, clickable)
        } else if (titleEntity.typeModel == 6) {
            // Type 6 hides the options and skips refreshOptions, so the adapter keeps whatever it
            // held before.
            rcl_selects.visibility = View.GONE
            tv_judge.text = "我的答案"
            et_judgereason.hint = "请输入答案"
            updateViewVisibility(showResult, clickable)
            if (userAnswer.size > 0) {
                if (showResult == false && clickable) {
                    et_judgereason.setEditDes(userAnswer[0])
                } else {
                    if (TextUtils.isEmpty(userAnswer[0])) {
                        tv_judgereason_analyze.setRichText("未作答")
                    } else {
                        tv_judgereason_analyze.setRichText(userAnswer[0])
                    }
                }
            } else if (showResult || !clickable) {
                tv_judgereason_analyze.setRichText("未作答")
            }
        } else {
            // All other types show only the option list.
            rcl_selects.visibility = View.VISIBLE
            et_judgereason.visibility = View.GONE
            tv_judge.visibility = View.GONE
            refreshOptions(showResult, clickable)
        }

    }

    private fun refreshOptions(showResult: Boolean, clickable: Boolean) {
        // The correct answers are copied, but userAnswers is handed over by reference; for type 10
        // it is a subList view of the first slot.
        qbankSelectOptionAdapter.rightAnswers = answers.toMutableList()
        if (titleEntity.typeModel == 10) {
            if (userAnswer.isNullOrEmpty()) {
                qbankSelectOptionAdapter.userAnswers = userAnswer
            } else {
                qbankSelectOptionAdapter.userAnswers = userAnswer.subList(0, 1)
            }
        } else {
            qbankSelectOptionAdapter.userAnswers = userAnswer
        }
        qbankSelectOptionAdapter.questionType = titleEntity.typeModel
        qbankSelectOptionAdapter.showResult = showResult
        qbankSelectOptionAdapter.clickable = clickable
        qbankSelectOptionAdapter.setNewData(titleEntity.options)
    }

}
