/*
 * Glide target that writes the goods name into the fragment's header view with the loaded drawable
 * placed in front of it as an inline image. On success the drawable is scaled to 18dp tall and
 * spanned over a leading space. On failure the plain name is shown with no image. If the fragment
 * has no header view, both paths leave the name untouched.
 */
package com.lorlezo.module_find.fragment

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.module_find.R

class GoodsNameSimpleTarget(
    private val goods: GoodsDetailData,
    private val fragment: ShopDetailFragment
) : SimpleTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val height = SizeUtils.dp2px(18f)
        // Keeps the drawable's aspect ratio using integer math: a 60x20 image with a height of
        // 54px gets a width of 60*54/20 = 162.
        val width = resource.intrinsicWidth * height / resource.intrinsicHeight
        resource.setBounds(0, 0, width, height)
        val imageSpan = CenterImageSpan(resource, 2)
        // The loaded image replaces the first of the two leading spaces before the goods name
        val ss = SpanUtils().append("  ").append(goods.goods_name).create()
        ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        fragment.mHeaderView?.findViewById<TextView>(R.id.shop_detail_name)?.text = ss
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.mHeaderView?.findViewById<TextView>(R.id.shop_detail_name)?.text = goods.goods_name
    }
}
