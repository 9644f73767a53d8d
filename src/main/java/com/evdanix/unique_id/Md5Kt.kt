package com.evdanix.unique_id

/**
 * 计算校验码MD5加密字符
 */
fun String.MD5(isUpCase:Boolean = false) = UniqueIdStorage.md5(this, isUpCase)
