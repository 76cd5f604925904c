/*
 * A RelativeLayout that offers every touch event to an optional lambda before normal dispatch. If
 * the lambda returns true, the event is consumed and neither the children nor the layout's own
 * handling receive it. If it returns false, or no lambda is set, dispatch proceeds as usual.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/*
 * 可直接返回事件情况
 *
 */
class QDrawRelativeLayout : RelativeLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Passing null removes the interceptor and restores plain dispatch.
     */
    fun setOnTouchLis(touchLis: ((MotionEvent) -> Boolean)?) {
        this.touchLis = touchLis
    }

    private var isOutSize = false
    private var touchLis: (((MotionEvent) -> Boolean))? = null

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if(touchLis == null){
            return super.dispatchTouchEvent(ev)
        }else if(touchLis!!.invoke(ev)){
            return true
        }
        return super.dispatchTouchEvent(ev)
    }
}
