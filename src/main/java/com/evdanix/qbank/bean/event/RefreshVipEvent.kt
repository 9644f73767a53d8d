package com.evdanix.qbank.bean.event

import java.io.Serializable

/** Posted after VIP was redeemed with points: screens showing VIP state reload it. */
class RefreshVipEvent : Serializable
