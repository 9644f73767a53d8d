package com.evdanix.qbank.bean.answer

import java.io.Serializable

class TitleEntity : Serializable {
}
