package com.evdanix.qbank.ui.recite.view

/**
 * 收藏Model
 */
interface CollectModel
