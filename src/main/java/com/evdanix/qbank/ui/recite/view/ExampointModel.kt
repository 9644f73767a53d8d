package com.evdanix.qbank.ui.recite.view

/**
 * 考点Model
 */
interface ExampointModel
