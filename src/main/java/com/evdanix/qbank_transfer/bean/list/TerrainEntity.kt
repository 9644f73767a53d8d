/*
 * Mutable city bean: an Int code defaulting to 0, plus a name and a selection flag behind
 * Java-style accessors.
 */
package com.evdanix.qbank_transfer.bean.list

class TerrainEntity {
    var cityCode = 0
    private var cityName: String? = null
    private var isSelecte = false

    fun getCityName(): String? {
        return cityName
    }

    /**
     * Takes a non-null String, so the name is null only until it is first set.
     */
    fun setCityName(cityName: String) {
        this.cityName = cityName
    }

    fun getIsSelect(): Boolean {
        return isSelecte
    }

    fun setIsSelect(isSelecte: Boolean) {
        this.isSelecte = isSelecte
    }
}
