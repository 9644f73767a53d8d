package com.evdanix.qbank.bean

/** An answer with no data. */
class EmptyVo
