package com.evdanix.qbank.bean.special

import java.io.Serializable

class SpecialListEntity : Serializable {
}
