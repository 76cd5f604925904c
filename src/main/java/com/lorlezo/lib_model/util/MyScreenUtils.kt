package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.ScreenUtils

/**
 * Sizes relative to a 360 dp wide design.
 */
object MyScreenUtils {

    /** A design size (360 dp wide screen) in pixels of this screen's width. */
    @JvmStatic
    fun dp360ToPx(dp: Int): Int = (ScreenUtils.getScreenWidth() * dp / 360f + 0.5f).toInt()

    /** Width of a centred dialog: 300 of 360 design dp. */
    @JvmStatic
    fun getDialogWidth(): Int = dp360ToPx(300)
}
