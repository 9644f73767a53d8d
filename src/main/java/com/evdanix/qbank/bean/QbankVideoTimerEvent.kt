package com.evdanix.qbank.bean

import java.io.Serializable

/** Posted by the video analysis screen: the seconds it was watched, for the answer timer. */
class QbankVideoTimerEvent(var seconds: Int = 0) : Serializable
