package com.evdanix.qbank.bean.event

import java.io.Serializable

/** Posted when the answer screen switches day/night skin: the new skin type. */
class DayNightEntity(var skinType: Int = 0) : Serializable
