/*
 * Pages over a replaceable list of fragments and gives fixed Chinese tab titles to the first three
 * positions.
 */
package com.evdanix.openlive.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OpenLivePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val fragments = arrayListOf<Fragment>()

    /**
     * Replaces the whole list and then notifies the pager; getItem indexes straight into this
     * list.
     */
    fun setFragments(newFragments: List<Fragment>) {
        this.fragments.run {
            clear()
            addAll(newFragments)
            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Any position past 2 gets an empty title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "今日直播"
            1 -> "近期回放"
            2 -> "近期预告"
            else -> ""
        }
    }
}
