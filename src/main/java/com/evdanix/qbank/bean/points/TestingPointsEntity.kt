package com.evdanix.qbank.bean.points

import java.io.Serializable

class TestingPointsEntity : Serializable {
}
