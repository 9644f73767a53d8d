package com.evdanix.qbank.bean.answer

import java.io.Serializable

/** A video analysis source in one quality. */
class VideoEntity : Serializable {
    var playurl: String = ""
    var quality: String = ""
}
