package com.lorlezo.lib_model.widget

/** Marks a PagerAdapter whose pager takes the height of its current page. */
interface AutoHeightPager
