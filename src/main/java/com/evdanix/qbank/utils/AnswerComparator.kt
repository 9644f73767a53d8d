package com.evdanix.qbank.utils

object AnswerComparator {
    /**
     * Compares the concatenated answers, so order counts and ["AB"] matches ["A","B"]. Two empty
     * lists match.
     */
    fun isSameAnswer(answers: List<String>, useranswers: List<String>): Boolean {
        val str1 = StringBuilder()
        for (answer in answers) {
            str1.append(answer)
        }
        val str2 = StringBuilder()
        for (useranswer in useranswers) {
            str2.append(useranswer)
        }
        return str1.toString() == str2.toString()
    }
}
