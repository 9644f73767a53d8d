package com.evdanix.qbank.bean.list

import java.io.Serializable

class TerrainEntity : Serializable {
}
