package com.evdanix.qbank.bean.chapter

import java.io.Serializable

class TestChapterEntity : Serializable {
}
