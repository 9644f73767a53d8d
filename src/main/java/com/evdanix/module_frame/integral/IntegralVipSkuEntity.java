package com.evdanix.module_frame.integral;

/**
 * A VIP that can be bought with points for the asked sku; its presence is what the callers use.
 */
public class IntegralVipSkuEntity {
}
