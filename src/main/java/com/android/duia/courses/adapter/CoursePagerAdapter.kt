/*
 * Serves a fixed list of BaseFragment pages to a FragmentPagerAdapter. The page count comes from
 * the fragment list, and titles are read by position.
 */
package com.android.duia.courses.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.android.duia.courses.BaseFragment

/**
 * 描述：Fragment 适配器
 *
 */
class CoursePagerAdapter<T : BaseFragment>(private val fragments: List<T>,
                                           private val titles: List<String>?,
                                           fm: FragmentManager) :
    FragmentPagerAdapter(fm) {


    override fun getCount() = fragments.size

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A null titles list yields no page title. A titles list shorter than the fragments throws
        // for the missing positions.
        return titles?.get(position)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

}
