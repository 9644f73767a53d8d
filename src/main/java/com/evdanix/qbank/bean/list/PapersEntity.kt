package com.evdanix.qbank.bean.list

import java.io.Serializable

/** A page of papers. */
class PapersEntity : Serializable {
    var papers: ArrayList<Papers>? = null
    /** The regions the papers can be filtered by (the cities answer). */
    var cities: ArrayList<TerrainEntity>? = null

    class Papers : Serializable {
        var id: Long = 0
        var name: String = ""
        var lastDoStatus: Int = -1
        var lastDoUserPaperId: String? = null
        var lastAccuracy: Double = 0.0
        var doCount: Int = 0
    }
}
