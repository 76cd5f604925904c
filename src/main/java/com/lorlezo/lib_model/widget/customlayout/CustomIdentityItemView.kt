/*
 * A row view inflated from a layout, with a left label, an optional left icon, optional left
 * content text, optional right text and a right arrow. Every constructor runs init, which inflates
 * the layout into this LinearLayout and caches its child views. The icon, the left content text
 * and the right text start hidden, so callers have to pass visible = true to show them. Each
 * setter uses safe calls and does nothing if the layout lacks that id.
 */
package com.lorlezo.lib_model.widget.customlayout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

import com.lorlezo.lib_model.R

/**
 * 自定义 item_view
 */
class CustomIdentityItemView : LinearLayout {

    private var leftText: TextView? = null
    private var rightText: TextView? = null
    private var rightArrow: ImageView? = null
    private var rightContainer: LinearLayout? = null
    private var llCustomItem: LinearLayout? = null

    private var leftContentText: TextView? = null
    private var ivLeftImage: ImageView? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.identity_view_custom_item, this, true)
        this.leftText = findViewById(R.id.left_text)
        this.rightText = findViewById(R.id.right_text)
        this.rightArrow = findViewById(R.id.right_arrow)
        this.rightContainer = findViewById(R.id.right_container)
        this.llCustomItem = findViewById(R.id.ll_custom_item)
        this.leftContentText = findViewById(R.id.left_content_text)
        this.ivLeftImage = findViewById(R.id.iv_left)
        this.ivLeftImage?.isVisible = false
        this.leftContentText?.isVisible = false
        this.rightText?.isVisible = false
    }

    /**
     * The drawable is set even when visible is false, so it is already in place if the icon is
     * shown later.
     */
    fun setLeftIcon(resId: Drawable, visible: Boolean) {
        this.ivLeftImage?.setImageDrawable(resId)
        this.ivLeftImage?.isVisible = visible
    }

    /**
     * Text, visibility and color are always set together, and color is a color int passed straight
     * to setTextColor.
     */
    fun setLeftContentText(text: String?, visible: Boolean, color: Int) {
        this.leftContentText?.text = text
        this.leftContentText?.isVisible = visible
        this.leftContentText?.setTextColor(color)
    }

    fun setLeftText(text: String?) {
        this.leftText?.text = text
    }

    fun setRightText(text: String?, visible: Boolean) {
        this.rightText?.text = text
        this.rightText?.isVisible = visible
    }

    /**
     * Returns the current CharSequence, or null when the right_text view is absent.
     */
    fun getRightText() = this.rightText?.text

    fun setRightArrowVisible(visible: Boolean) {
        this.rightArrow?.isVisible = visible
    }

    /**
     * The listener goes on ll_custom_item, not on right_container, so taps on that whole container
     * trigger it; passing null removes it.
     */
    fun setOnRightClickListener(listener: View.OnClickListener?) {
        this.llCustomItem?.setOnClickListener(listener)
    }

    /**
     * Shows or hides only the inner ll_custom_item view, leaving this layout's own visibility
     * unchanged.
     */
    fun setCustomItemVisible(visible: Boolean) {
        this.llCustomItem?.isVisible = visible
    }


}
