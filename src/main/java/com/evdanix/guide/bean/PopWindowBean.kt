package com.evdanix.guide.bean

/**
 * What one pop window of the guide shows: its picture, its Chinese and English titles and the
 * options to choose from.
 */
class PopWindowBean<T>(val windowUrl: String?, val cn: String?, val en: String?, val options: List<T>)
