package com.evdanix.qbank.bean.list

import java.io.Serializable

/** A region papers can be filtered by. */
class TerrainEntity : Serializable {
    var cityName: String = ""
    var cityCode: Int = 0
}
