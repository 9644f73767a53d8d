/*
 * Gathers integer request codes for jumps in the CodeValues companion, read as CodeConfig.valueOne
 * and so on; each name spells out its number, including the two negative codes.
 */
package com.evdanix.qbank_transfer

/**
 * The vals are not const, so they cannot serve in annotations; this valueTwo and
 * StateConfig.valueTwo both equal 2 but are separate values.
 */
interface CodeConfig {

    /**
     * 跳转请求码配置项
     */
    companion object CodeValues {
        /**
         * 广告跳转的code
         */
        val valueOne = 1
        /**
         * 错题跳转的code
         */
        val valueTwo = 2
        /**
         * 考试(含模拟考试)跳转的code
         */
        val valueThree = 3
        /**
         * 章节练习和专项训练跳转的code
         */
        val valueFive = 5
        /**
         * 题库模块自定义跳转的code
         */
        val valueEight = 8
        /**
         * 继续学习跳转的code
         */
        val valueNine = 9
        /**
         * 我的三大模块跳转的code(选项卡编辑、推荐选项卡二级页、三级页)
         */
        val valueTwelve = 12
        /**
         * 模块课程列表跳转的code
         */
        val valueEighteen = 18
        /**
         * www考h5跳转返回题库后，通知发JS的标识(题库背景图二级页、跳转进入题库时的动态配根背景使用)
         */
        val valueTwentyOne = 21
        /**
         * 模块分发的code
         */
        val valueNegHundred = -100
        /**
         * 模拟考详解(暂不需要详解)的code
         */
        val valueNegHundredOne = -101
    }
}
