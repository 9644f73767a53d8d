package kotlinx.android.synthetic.main.ssx_course_fragment_tab_host

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.android.duia.courses.R
import com.android.duia.courses.widget.scaleTabLayout.SlidingScaleTabLayout

/** The views of ssx_course_fragment_tab_host, looked up in the fragment's view. */
val Fragment.tab_layout: SlidingScaleTabLayout
    get() = view!!.findViewById(R.id.tab_layout)

val Fragment.ssx_course_vp_tab_host: ViewPager
    get() = view!!.findViewById(R.id.ssx_course_vp_tab_host)
