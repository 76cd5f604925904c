/*
 * Lets the user drag this layout down by shifting its translationY, then on release either
 * animates it back to 0 or calls the dismiss callback. Touches reach it through
 * dispatchTouchEvent: ACTION_DOWN records downY and downTime, which ACTION_MOVE and ACTION_UP then
 * read. As a nested scrolling parent, it also takes downward overscroll that a child cannot use.
 * isChildMove, set between the start and stop nested-scroll callbacks, blocks the direct downward
 * drag while a child scrolls.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParent
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.TimeUtils

class NoteScrollLinearLayout : LinearLayout, NestedScrollingParent {

    private var dismissListener: (() -> Unit)? = null

    fun setDismissLis(lis: (() -> Unit)?) {
        dismissListener = lis
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mNestedChild.isNestedScrollingEnabled = true
    }

    protected var mNestedChild: NestedScrollingChildHelper = NestedScrollingChildHelper(this)
    protected var mNestedParent: NestedScrollingParentHelper = NestedScrollingParentHelper(this)



    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        // Negative unconsumed dy means the child could not scroll further toward its top.
        // Subtracting it moves the layout down, so -15 adds 15 px.
        if (dyUnconsumed < 0) {
            translationY -= dyUnconsumed
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {

    }

    override fun onStopNestedScroll(child: View) {
        // Set for the whole nested scroll so the downward branch in dispatchTouchEvent leaves the
        // movement to onNestedScroll.
        isChildMove = false
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        isChildMove = true
        // Accepts every nested scroll regardless of axes.
        return true
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {

    }

    var downY = 0f
    var downTime = 0L
    var isFastScroll = false
    private var isChildMove = false
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                downTime = TimeUtils.getNowMills()
            }
            MotionEvent.ACTION_MOVE -> {
                // An upward drag while displaced pulls the layout back, clamped at 0. From 50 px,
                // a -80 px move gives max(0, -30) = 0. Returning true keeps the move from the
                // children.
                if (ev.rawY - downY < 0 && translationY > 0) {
                    translationY = maxOf(0f, translationY + (ev.rawY - downY))
                    downY = ev.rawY
                    return true
                } else if (ev.rawY - downY > 0 && !isChildMove) {
                    translationY += (ev.rawY - downY)
                    downY = ev.rawY
                    return true
                } else {
                    // Re-anchoring here keeps each later delta relative to the previous move
                    // event.
                    downY = ev.rawY
                }
            }
            MotionEvent.ACTION_UP -> {
                // A press-to-release time under 300 ms counts as a fast gesture.
                isFastScroll = TimeUtils.getNowMills() - downTime < 300
                //需要关闭
                if (translationY > 0) {
                    // Springs back only when displaced by at most half the measured height and the
                    // gesture was slow or moved 10 px or less. At height 800, a slow 300 px
                    // returns, a fast 300 px or any 500 px dismisses.
                    if (translationY <= measuredHeight / 2 && (!isFastScroll || translationY <= 10)) {
                        ViewCompat.animate(this)
                            .setDuration(200)
                            .setInterpolator(DecelerateInterpolator())
                            .translationY(0f)
                            .start()
                    } else {
                        // The layout is left at its current offset here; only the callback runs.
                        if (translationY > 10) {

                            dismissListener?.invoke()
                        }
                    }
                }
            }
        }
        // Every event except the consumed moves still reaches super, so children always see DOWN
        // and UP.
        return super.dispatchTouchEvent(ev)
    }
}
