/*
 * Page-change callback for a ViewPager2 that, on each page selection, passes that position to
 * CommonUtils.setTabStyle15To14 for the given SlidingTabLayout2.
 */
package com.lorlezo.lib_model.listener

import androidx.viewpager2.widget.ViewPager2

import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2

class GuessRightPageChangeListener(var tabLayout2: SlidingTabLayout2) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        CommonUtils.setTabStyle15To14(tabLayout2,position)
    }
}
