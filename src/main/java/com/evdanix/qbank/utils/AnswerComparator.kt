/*
 * Compares two answer lists by joining each in order and testing the joined strings for equality,
 * so ["A","B"] matches ["AB"] but not ["B","A"].
 */
package com.evdanix.qbank.utils

object AnswerComparator {
    fun isSameAnswer(answers: List<String>, useranswers: List<String>): Boolean {
        val answerText = StringBuilder()
        for (answer in answers) {
            answerText.append(answer)
        }
        val userAnswerText = StringBuilder()
        for (useranswer in useranswers) {
            userAnswerText.append(useranswer)
        }
        return answerText.toString() == userAnswerText.toString()
    }
}
