/*
 * Jump status values in the StateValues companion: -1 for failure, 2 for success, plus 100.
 */
package com.evdanix.qbank_transfer

interface StateConfig {

    /**
     * 状态码配置项
     */
    companion object StateValues {
        /**
         * 跳转失败
         */
        val valueMinusOne = -1
        /**
         * 跳转成功
         */
        val valueTwo = 2
        /**
         * 考试(含模拟考试)跳转的code
         */
        val valueHundred = 100
    }
}
