/*
 * Used as the second concatMap step when AnswerPresenter flattens a paper. For a typeModel 9
 * title, it appends one child per option to childTitles; each child gets the i-th analysis text,
 * answer and user answer, or "" past the end of a list, plus the option content as des and copies
 * of the parent's shared fields. Every title, expanded or not, is emitted as itself.
 */
package com.evdanix.qbank.ui.answer.presenter

import com.evdanix.qbank.bean.answer.TitleEntity
import io.reactivex.functions.Function
import io.reactivex.Flowable
/** 题型 9：按选项拆出子题加入 childTitles。 */
internal object ChildTitleExpander : Function<TitleEntity, Flowable<TitleEntity>> {
    override fun apply(title: TitleEntity): Flowable<TitleEntity> {
        if (title.typeModel == 9) {
            for (i in 0 until title.options.size) {
                val childTitle = TitleEntity().also {
                    it.analyzeTexts = listOf(if (title.analyzeTexts.size > i) title.analyzeTexts[i] else "")
                    it.answers = mutableListOf(if (title.answers.size > i) title.answers[i] else "")
                    it.userAnswers = mutableListOf(if (title.userAnswers != null && title.userAnswers.size > i) title.userAnswers[i] ?: "" else "")
                    it.des = title.options[i].optionContent
                    it.diffcultyLevel = title.diffcultyLevel
                    it.paragraphMatchs = title.paragraphMatchs
                    it.points = title.points
                    it.score = title.score
                    it.status = title.status
                    // Children share the parent's titleId, so id lookups in AnswerPresenter match
                    // the parent first.
                    it.titleId = title.titleId
                    it.typeModel = title.typeModel
                    it.typeName = title.typeName
                    it.userScore = title.userScore
                    //子题沿用父题的语音解析地址
                    it.analyzeVoiceUrl = title.analyzeVoiceUrl
                }
                title.childTitles.add(childTitle)
            }
        }

        return Flowable.just(title)
    }

}
