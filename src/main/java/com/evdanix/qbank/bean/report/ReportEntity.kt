package com.evdanix.qbank.bean.report

import java.io.Serializable

class ReportEntity : Serializable {
}
