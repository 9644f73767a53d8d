/*
 * Maps one title type to a Flowable of its titles in list order. With concatMap in
 * AnswerPresenter, the flat list keeps type order and then title order.
 */
package com.evdanix.qbank.ui.answer.presenter

import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity
import io.reactivex.functions.Function
import io.reactivex.Flowable
/** 把题型展开为其下的题目流。 */
internal object TitleTypeMapper : Function<TitleTypeEntity, Flowable<TitleEntity>> {
    override fun apply(titleType: TitleTypeEntity): Flowable<TitleEntity> =
        Flowable.fromIterable(titleType.titles)
}
