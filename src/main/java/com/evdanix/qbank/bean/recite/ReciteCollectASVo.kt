package com.evdanix.qbank.bean.recite

import java.io.Serializable

class ReciteCollectASVo : Serializable {
}
