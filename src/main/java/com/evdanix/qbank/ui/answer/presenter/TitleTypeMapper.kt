package com.evdanix.qbank.ui.answer.presenter

import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity
import l.a.d0.o_2
import l.a.g

/** 把题型展开为其下的题目流。 */
internal object TitleTypeMapper : o_2<TitleTypeEntity, g<TitleEntity>> {
    override fun apply(titleType: TitleTypeEntity): g<TitleEntity> =
        g.a(titleType.titles)
}
