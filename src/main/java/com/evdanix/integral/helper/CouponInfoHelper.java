/*
 * Fetches coupon information for the logged-in user and a given activity from the integral
 * service, and reports the outcome to an IntegralCouponInfoListener. Network errors and server
 * exceptions both go to signErroOrException with an empty message, told apart by StateInfo.error
 * versus StateInfo.excepion. A successful response calls getCouponInfo.
 */
package com.evdanix.integral.helper;

import com.evdanix.frame.LoginFacade;
import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.entity.CouponInfoEntity;
import com.evdanix.module_frame.integral.IntegralCouponInfoListener;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

public class CouponInfoHelper {
    /**
     * 优惠券信息获取
     */

    public static void getCouponInfo(final IntegralCouponInfoListener couponInfoListener, long activityId) {
        // The user id is read from LoginFacade at each call rather than kept, and each
        // base-observer override calls super before notifying the listener.
        ServiceGenerator.getIntegralService(RestClassApi.class).getCouponInfo(LoginFacade.getUserId2(),activityId).compose(RxSchedulers.<CouponInfoEntity>compose()).subscribe(new BaseObserver<CouponInfoEntity>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (couponInfoListener != null)
                    couponInfoListener.signErroOrException(IntegralSignStateListener.StateInfo.error,"");
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                if (couponInfoListener != null)
                    couponInfoListener.signErroOrException(IntegralSignStateListener.StateInfo.excepion,"");
            }

            @Override
            protected void onSuccess(CouponInfoEntity couponInfoEntity) {
                // A null listener is tolerated in every branch, and a null entity on success
                // produces no callback at all. The flag is true only when getRed() equals 1, so 0
                // or 2 both give false.
                if ((couponInfoEntity != null)&& (couponInfoListener!=null)) {
                    couponInfoListener.getCouponInfo(couponInfoEntity.getCoupon(),couponInfoEntity.getRed()==1);
                }
            }

        });
    }
}
