package com.evdanix.qbank.bean

import java.io.Serializable

class ChangeExportPdfStateEvent : Serializable {
}
