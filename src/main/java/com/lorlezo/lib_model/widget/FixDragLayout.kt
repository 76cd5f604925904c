/*
 * Lets a child's gesture along one axis keep its touch stream. While watching touches in
 * onInterceptTouchEvent, it asks the parent not to intercept once movement along the configured
 * orientation passes the touch slop and is larger than movement on the other axis. It drops that
 * request on up or cancel. It never intercepts by itself, because it always returns the
 * FrameLayout result. The axis comes from android:orientation and defaults to HORIZONTAL.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.lorlezo.lib_model.R

/**
 * 用于上下左右都可滑动的布局，根据方向分别禁用上下和左右滑动事件
 */
class FixDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 水平滑动
    val HORIZONTAL = 0
    // 垂直滑动
    val VERTICAL = 1

    private var downX = 0f
    private var downY = 0f
    private val touchSlop: Int  // 这是检测手势的距离阀值，用来确定用户是否正在移动
    private var isDragged = false
    /**
     * Read from the android:orientation attribute; any value other than HORIZONTAL or VERTICAL
     * leaves isDragged false.
     */
    private var orientation: Int = HORIZONTAL

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.FixDragLayout)
            orientation = typedArray.getInt(R.styleable.FixDragLayout_android_orientation, HORIZONTAL)
            typedArray.recycle()
        }
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop  // 获取最小滑动距离
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDragged = false
            }

            MotionEvent.ACTION_MOVE -> {
                // Once a drag is detected it stays set until up or cancel. For HORIZONTAL with a
                // slop of 8, a move of 12 across and 5 down counts as a drag, while 12 across and
                // 15 down does not.
                if (!isDragged) {
                    val diffX = Math.abs(ev.x - downX)
                    val diffY = Math.abs(ev.y - downY)
                    if (orientation == HORIZONTAL) {  // 横向
                        isDragged = diffX > touchSlop && (diffX > diffY)
                    } else if (orientation == VERTICAL) {  // 竖向
                        isDragged = diffY > touchSlop && (diffY > diffX)
                    }
                }
                parent.requestDisallowInterceptTouchEvent(isDragged)  // 拖动时禁止父布局拦截滑动事件
            }

            MotionEvent.ACTION_UP -> {
                isDragged = false
                parent.requestDisallowInterceptTouchEvent(false)  // 放开滑动事件的占有权
            }

            MotionEvent.ACTION_CANCEL -> {
                isDragged = false
                parent.requestDisallowInterceptTouchEvent(false) // 放开滑动事件的占有权
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
