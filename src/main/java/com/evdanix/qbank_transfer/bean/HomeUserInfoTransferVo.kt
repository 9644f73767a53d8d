package com.evdanix.qbank_transfer.bean

/**
 * 用户做题信息，由题库的 HomeUserInfoEntity 按字段名转换而来
 */
class HomeUserInfoTransferVo
