package com.evdanix.module_frame.integral

/**
 * Only getCouponInfo must be implemented; signErroOrException defaults to doing nothing.
 */
interface IntegralCouponInfoListener {
    /**
     * 获取优惠券数量回调
     * @param   coupon：优惠券数量
     */
    fun getCouponInfo(coupon: Int, ifShowRed: Boolean)
    /**
     * 签到失败回调（不一样的失败回调）
     * @param   error： 失败类别 见[IntegralSignStateListener.StateInfo]
     * @param   s： 失败描述
     */
    fun signErroOrException(error: IntegralSignStateListener.StateInfo, s: String) {}
}
