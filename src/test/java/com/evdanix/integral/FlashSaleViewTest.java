/*
 * Checks FlashSaleView once it is added to the content root of a started main screen. The host's
 * FlashSaleReceiver is registered on the local broadcast manager for the three flash-sale actions
 * before the view is created. After settle, tapping a goods row must start PayWebActivity with
 * that item's ID in its url, and tapping the label must start a page whose url carries markType=7.
 * It also checks that the flipper stays hidden and the count text shows zero orders today.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.duia.flash.ui.FlashSaleView;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.receiver.FlashSaleReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import pay.webview.PayWebActivity;

@RunWith(RobolectricTestRunner.class)
public class FlashSaleViewTest {

    @Test
    public void flashSaleShowsItsGoodsAndItsTapsOpenTheShop() throws Exception {
        FragmentActivity main = IntegralTestSupport.start(new IntegralTestSupport.HostCallBack());
        // The receiver is registered by hand and before the view exists, so that what the view's
        // taps send can reach it and turn into the activity starts checked below.
        FlashSaleReceiver receiver = new FlashSaleReceiver();
        IntentFilter actions = new IntentFilter("FLASH_HOME_ACTION");
        actions.addAction("FLASH_GOODS_DETAIL_ACTION");
        actions.addAction("FLASH_PAID_USER_JUMP_ACTION");
        LocalBroadcastManager.getInstance(main).registerReceiver(receiver, actions);

        FlashSaleView flash = new FlashSaleView(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(flash);
        // settle lets the view's requests answer and their main-thread callbacks run before
        // visibility is checked.
        IntegralTestSupport.settle();
        assertEquals(View.VISIBLE, flash.findViewById(com.evdanix.flash.R.id.cl_flash_sale).getVisibility());
        RecyclerView goods = flash.findViewById(com.evdanix.flash.R.id.ssx_rv_flash_goods);
        // row measures and lays out the list first, so the goods row exists as a child that can be
        // clicked.
        IntegralTestSupport.row(goods, "会计基础电子书").performClick();
        IntegralTestSupport.settle();
        // Each tap's start is read right after settle, because getNextStartedActivity takes
        // intents off the recorded queue.
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").contains("comId=201"));

        flash.findViewById(com.evdanix.flash.R.id.ssx_flash_label).performClick();
        IntegralTestSupport.settle();
        Intent shop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(shop.getStringExtra("url").contains("markType=7"));
        // After the loads the flipper is GONE, and one of the view's texts reads exactly "今日下单0人".
        assertEquals(View.GONE, flash.findViewById(com.evdanix.flash.R.id.view_flipper).getVisibility());
        assertTrue(AppStart.texts(flash).contains("今日下单0人"));
    }
}
