package com.evdanix.qbank.bean

import java.io.Serializable

/** The answer to a PDF export: code 1 the file (url, name, startDateTime) to download, -1 over the limit. */
class ExportPdfVo : Serializable {
    var code: Int = 0
    var url: String? = null
    var name: String? = null
    var startDateTime: String? = null
}
