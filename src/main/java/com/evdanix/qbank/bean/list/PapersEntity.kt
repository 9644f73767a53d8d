package com.evdanix.qbank.bean.list

import java.io.Serializable

class PapersEntity : Serializable {
}
