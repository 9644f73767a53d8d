package com.evdanix.qbank.bean

import java.io.Serializable

class ExportPdfVo : Serializable {
}
