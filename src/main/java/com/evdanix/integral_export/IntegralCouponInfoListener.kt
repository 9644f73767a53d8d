/*
 * Callback that reports the coupon count and a red flag; overriding the sign-in failure hook is
 * optional, since its default body is empty.
 */
package com.evdanix.integral_export

interface IntegralCouponInfoListener {
    /**
     * 优惠券数量
     */
    fun getCouponInfo(coupon: Int, ifShowRed: Boolean)

    /**
     * 签到获取失败或者异常
     */
    fun signErroOrException(error: IntegralSignStateListener.StateInfo, s: String) {}
}
