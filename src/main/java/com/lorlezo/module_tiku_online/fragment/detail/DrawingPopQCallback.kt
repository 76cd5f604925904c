/*
 * Sends a Q index picked in the drawing popup to the fragment now shown, which scrolls to that
 * index.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailCaseStudiesFragment

/***
 * 绘图弹窗中Q点击跳转的回调
 *
 */
internal class DrawingPopQCallback(private val detailFragment: TiKuDetailFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        when (val fragment = detailFragment.currentFragment) {
            is BaseTiKuDetailMaterialFragment<*, *, *> -> {
                fragment.scrollQ(p1)
            }
            is TiKuDetailCaseStudiesFragment -> {
                // For case studies the scroll goes to the inner page, and only if one is present.
                fragment.getCurrentFragment()?.scrollQ(p1)
            }
        }
    }

}
