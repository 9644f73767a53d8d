/*
 * Long-click handler for grid pages that receives the page, position and item but does nothing
 * with them.
 */
package com.evdanix.qbank.ui.home

import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.prilania.GridViewPager

class GridModelClickListener internal constructor() : GridViewPager.OnGridItemLongClickListener {
    override fun onGridItemLongClick(page: Int, position: Int, modelinfo: HomeModelInfoEntity) {

    }
}
