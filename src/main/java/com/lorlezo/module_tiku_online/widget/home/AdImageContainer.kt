package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.extensions.loadGifOrOtherNoAnimate

/**
 * One ad cell of the home grid: the ad image filling the cell, and an optional small label image
 * (e.g. "hot") in its top-right corner.
 */
class AdImageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val label = ImageView(context).apply { visibility = View.GONE }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(label, LayoutParams(SizeUtils.dp2px(28f), SizeUtils.dp2px(14f), Gravity.TOP or Gravity.END))
    }

    fun load(url: String?) {
        image.loadGifOrOtherNoAnimate(url)
    }

    fun setLabel(url: String) {
        label.visibility = View.VISIBLE
        label.loadGifOrOtherNoAnimate(url)
    }
}
