/*
 * Shows a list of image URLs as a stack of overlapping pictures, where each one further back is
 * smaller and shifted right and down. The constructor reads the full picture size from XML
 * attributes. initData stores the URLs and a dp margin, then forces a measure pass. onMeasure then
 * rebuilds every child ImageView from those fields and loads each one with Glide.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.module_tiku_online.R

class MockaoGroupTopImageView : RelativeLayout {

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    var mContext: Context? = null
    var imgUrls: MutableList<String> = mutableListOf()
    /**
     * Margin is in dp and converted with dp2px at each use, while imgWidth and imgHeight are used
     * directly as pixels.
     */
    var imgMargin: Float = 5f
    var imgWidth: Float = 80f
    var imgHeight: Float = 100f

    private fun init(context: Context?, attrs: AttributeSet?) {
        mContext = context
        if (attrs != null && context != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.mockaoGroupImage)
            // getDimension converts the attribute's unit to pixels; the 80 and 100 fallbacks are
            // already taken as pixels.
            imgWidth = array.getDimension(R.styleable.mockaoGroupImage_img_width, 80f)
            imgHeight = array.getDimension(R.styleable.mockaoGroupImage_img_height, 100f)
            array.recycle() //注意回收
        }
    }

    fun initData(imgUrls: MutableList<String>, imgMargin: Float) {
        LogUtils.d("devtag",this, "MockaoGroupTopImageView.initData")
        this.imgUrls = imgUrls
        this.imgMargin= imgMargin
        // measure(0, 0) passes UNSPECIFIED specs of size zero, which runs onMeasure and rebuilds
        // the children from the new list.
        measure(0, 0)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        LogUtils.d("devtag",this, "MockaoGroupTopImageView.onMeasure", imgUrls.size)
        LogUtils.d("devtag",this, "MockaoGroupTopImageView.onLayout", "onLayout")
        // When the list is empty, the existing children are left untouched.
        if (imgUrls.size > 0) {
            // Each measure pass recreates the children, so old ones are removed first to keep them
            // from piling up.
            removeAllViews()
            // Stack the images back to front; the further back, the smaller and the more offset
            for (i in 0 until imgUrls.size) {
                // The step count from the front is n-1-i; with 3 URLs and a 10px margin, child 0
                // gets 80-20=60 wide, a 40px start margin and a 20px top margin.
                val width = imgWidth - (imgUrls.size - 1 - i) * SizeUtils.dp2px(imgMargin)
                val height = imgHeight - (imgUrls.size - 1 - i) * SizeUtils.dp2px(imgMargin)
                val image = ImageView(mContext)
                addView(image)
                val layoutParams = LayoutParams(width.toInt(), height.toInt())
                layoutParams.marginStart = (imgUrls.size - 1 - i) * SizeUtils.dp2px(imgMargin) * 2
                layoutParams.topMargin = (imgUrls.size - 1 - i) * SizeUtils.dp2px(imgMargin)
                LogUtils.d("devtag",this, "MockaoGroupTopImageView.onMeasure", "imgWidth", width)
                LogUtils.d("devtag",this, "MockaoGroupTopImageView.onMeasure", "imgHeight", height)
                LogUtils.d("devtag",this, "MockaoGroupTopImageView.onMeasure", "layoutParams.marginStart", layoutParams.marginStart)
                LogUtils.d("devtag",this, "MockaoGroupTopImageView.onMeasure", "layoutParams.topMargin", layoutParams.topMargin)
                image.layoutParams = layoutParams
                image.scaleType = ImageView.ScaleType.FIT_XY
                // Index reversed: child 0, added first and drawn underneath, shows the last URL,
                // and the final full-size child shows the first URL on top.
                GlideApp.with(this).load(imgUrls[imgUrls.size - i - 1]).into(image)
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }
}
