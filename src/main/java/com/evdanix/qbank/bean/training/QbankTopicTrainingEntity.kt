package com.evdanix.qbank.bean.training

import java.io.Serializable

class QbankTopicTrainingEntity : Serializable {
}
