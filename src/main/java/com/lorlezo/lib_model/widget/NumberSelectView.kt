/*
 * Shows a number between minus and plus buttons that starts at 1 and stays inside [min, max].
 * Every change passes through refreshText, which clamps, displays and notifies the listener. The
 * first refreshText runs before any listener can be set, so the initial value is never reported.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.R

class NumberSelectView : RelativeLayout {

    private lateinit var tv_sub: TextView
    private lateinit var tv_add: TextView
    private lateinit var tv_number: TextView
    var mContext: Context? = null
    private var min = 0
    private var max = Int.MAX_VALUE
    private var current = 1
    private var listener: ((Int) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        initView()
    }

    private fun initView() {
        val inflate = View.inflate(mContext, R.layout.layout_number_select, this)
        tv_sub = inflate.findViewById(R.id.tv_sub)
        tv_add = inflate.findViewById(R.id.tv_add)
        tv_number = inflate.findViewById(R.id.tv_number)
        refreshText()
        tv_sub.setOnClickListener {
            current--
            refreshText()
        }
        tv_add.setOnClickListener {
            current++
            refreshText()
        }
    }

    /**
     * Clamps after each step. At 0 with min 0, a minus click gives -1, which returns to 0, and the
     * listener still receives 0.
     */
    private fun refreshText() {
        if (current < min) {
            current = min
        } else if (current > max) {
            current = max
        }
        tv_number.text = "" + current
        listener?.invoke(current)
    }

    /**
     * The current value is clamped right away. At 1, setMin(3) shows 3 and notifies the listener.
     */
    fun setMin(min: Int) {
        this.min = min
        refreshText()
    }

    fun setMax(max: Int) {
        this.max = max
        refreshText()
    }

    fun setNumberChangeListener(listener: (Int) -> Unit) {
        // Setting the listener does not report the current value; the next change does.
        this.listener = listener
    }
}
