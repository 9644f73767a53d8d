/*
 * Turns three custom broadcast actions into WapJumpUtils page jumps, reading their arguments from
 * a nested bundle under "FLASH_BUNDLE_NAME". A null action does nothing, and so does any
 * unrecognized action. A matched action without the nested bundle is also skipped. The receiver
 * keeps no state, and each broadcast leads to at most one jump.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.frame.SkuFacade;

import pay.clientZfb.PayClientType;
import pay.freelogin.WapJumpUtils;

/**
 * 功能说明:秒杀接收活动传递数据
 */

public class FlashSaleReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Read once before the action checks, and each branch tests it for null on its own.
        Bundle bundle = intent.getBundleExtra("FLASH_BUNDLE_NAME");
        if (intent.getAction()!=null){
            // 跳转秒杀主页
            if (intent.getAction().equals("FLASH_HOME_ACTION")){
                if (bundle!=null){
                    // A missing FLASH_ID becomes 0 and is passed as text; for example, 5 becomes
                    // "5". It is sent together with the current SKU id from SkuFacade and the
                    // fixed arguments "other" and "73".
                    int markType = bundle.getInt("FLASH_ID", 0);
                    WapJumpUtils.jumpToBookShop(context, String.valueOf(SkuFacade.getSkuId2(context)), "other", "73", markType+"",0,0);
                }
                // 秒杀详情 BUY NOW 抢购功能
            }else if (intent.getAction().equals("FLASH_GOODS_DETAIL_ACTION")){
                if (bundle!=null){
                    // A missing id gives 0, which is still passed on as "0".
                    int giftComId =bundle.getInt("FLASH_JUMP_DETAIL_ID", 0);
                    WapJumpUtils.jumpToBookDetail(context, String.valueOf(giftComId), PayClientType.other.getType());
                }
                // 付费用户 首页秒杀模块点击跳转
            }else if (intent.getAction().equals("FLASH_PAID_USER_JUMP_ACTION")){
                if (bundle!=null){
                    long commodityId = bundle.getLong("PAID_COMMODITY_ID", 0L);
                    // The "" default matters because switching on a null String throws
                    // NullPointerException. Bundle.getString returns the default both for a
                    // missing key and for a null value.
                    String commodityType = bundle.getString("PAID_COMMODITY_TYPE", "");
                    switch (commodityType){
                        // "thematic" falls through to "system", so both open the goods detail
                        // page. "book" opens the book detail page, and any other type is ignored.
                        case "thematic": // 专题
                        case "system":  //系统课
                            WapJumpUtils.jumpToGoodsDetail(context,String.valueOf(commodityId), "home_page");
                            break;
                        case "book":
                            WapJumpUtils.jumpToBookDetail(context,String.valueOf(commodityId), "home_page");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
