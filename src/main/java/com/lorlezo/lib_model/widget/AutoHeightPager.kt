package com.lorlezo.lib_model.widget

import android.view.View

/** Marks a PagerAdapter whose pager takes the height of its current page. */
interface AutoHeightPager {
    /** The page view at position, measured by the pager to size itself. */
    fun getView(position: Int): View?
}
