package com.evdanix.qbank.bean.home

import java.io.Serializable

/** A module of the home grid: isVip 2 needs VIP, isDefault 1 is shown under the grid. */
class HomeModelInfoEntity : Serializable {
    var code: Int = 0
    var modelName: String = ""
    var isVip: Int = 0
    var isDefault: Int = 0
}
