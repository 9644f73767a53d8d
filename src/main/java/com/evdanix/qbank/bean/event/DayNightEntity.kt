package com.evdanix.qbank.bean.event

import java.io.Serializable

class DayNightEntity : Serializable {
}
