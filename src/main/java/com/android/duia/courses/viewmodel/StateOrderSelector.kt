/*
 * Maps states to a sort rank: 1 sorts first, then 0, then 2; any other state gets -1, ahead of
 * all.
 */
package com.android.duia.courses.viewmodel

import com.android.duia.courses.model.CourseItem2

object StateOrderSelector : (CourseItem2) -> Comparable<*> {
    override fun invoke(p1: CourseItem2): Comparable<*> {
        when (p1.states) {
            0 -> return 1;
            1 -> return 0;
            2 -> return 2;
        }
        return -1;
    }
}
