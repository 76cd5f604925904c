/*
 * Pager callback that reacts only to page selection, publishing the new index to the view model
 * and refreshing the fragment's bottom bar.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import androidx.viewpager.widget.ViewPager

class PageChangeListener(private val fragment: QuestionTestCenterFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // postValue delivers later, so setBottomState runs before observers of currentPosition see
        // the new index.
        fragment.viewModel?.currentPosition?.postValue(position)
        fragment.setBottomState(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
