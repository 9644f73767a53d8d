package com.evdanix.qbank.bean

import java.io.Serializable

/** Posted when a PDF export starts or ends: whether one is running. */
class ChangeExportPdfStateEvent(var exporting: Boolean = false) : Serializable
