/*
 * Scrolls the public section of a case-studies page to the index picked in the drawing popup; any
 * other fragment type ignores the call.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailCaseStudiesFragment

/***
 * 绘图弹窗中公共部分点击跳转的回调
 *
 */
internal class DrawingPopPublicCallback(private val detailFragment: TiKuDetailFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        when (val fragment = detailFragment.currentFragment) {
            is TiKuDetailCaseStudiesFragment -> {
                fragment.scrollPublic(p1)
            }
        }
    }

}
