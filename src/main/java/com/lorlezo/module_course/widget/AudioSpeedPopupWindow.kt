/*
 * A fixed-size popup that lists six playback speeds, reports the speed picked through a callback
 * and highlights the current speed. The constructor inflates the layout, gathers the six TextViews
 * in order into tvSpeedArray and registers itself as the click listener for each one. onClick maps
 * the tapped view's id to a speed and passes it to mSpeedListener. setSpeed maps a speed back to
 * its index in tvSpeedArray, so setTextColor can paint that item red and the rest white. Both
 * mappings must list the same speeds in the same order, or a tapped speed and its highlight will
 * disagree.
 */
package com.lorlezo.module_course.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class AudioSpeedPopupWindow(private val mContext: Context) : PopupWindow(), View.OnClickListener {

    private var mView: View = LayoutInflater.from(mContext).inflate(
            R.layout.pop_audio_speed, null)
    private var tvSpeed1: TextView
    private var tvSpeed2: TextView
    private var tvSpeed3: TextView
    private var tvSpeed4: TextView
    private var tvSpeed5: TextView
    private var tvSpeed6: TextView
    /**
     * The index order here is the position that setSpeed passes to setTextColor: index 0 is 0.75
     * and index 5 is 2.0.
     */
    private var tvSpeedArray: Array<TextView>


    init {
        contentView = mView
        tvSpeed1 = mView.findViewById<View>(R.id.tv_speed_1) as TextView
        tvSpeed2 = mView.findViewById<View>(R.id.tv_speed_2) as TextView
        tvSpeed3 = mView.findViewById<View>(R.id.tv_speed_3) as TextView
        tvSpeed4 = mView.findViewById<View>(R.id.tv_speed_4) as TextView
        tvSpeed5 = mView.findViewById<View>(R.id.tv_speed_5) as TextView
        tvSpeed6 = mView.findViewById<View>(R.id.tv_speed_6) as TextView
        tvSpeedArray = arrayOf(
                tvSpeed1,
                tvSpeed2,
                tvSpeed3,
                tvSpeed4,
                tvSpeed5,
                tvSpeed6
        )
        tvSpeed1.setOnClickListener(this)
        tvSpeed2.setOnClickListener(this)
        tvSpeed3.setOnClickListener(this)
        tvSpeed4.setOnClickListener(this)
        tvSpeed5.setOnClickListener(this)
        tvSpeed6.setOnClickListener(this)

        isOutsideTouchable = true
        // Sizes are given in dp and converted to pixels, so at density 2 the width of 65 dp
        // becomes 130 px.
        width = SizeUtils.dp2px(65f)
        height = SizeUtils.dp2px(208f)
        isFocusable = true
    }



    /**
     * 设置倍速选择回调
     */
    fun setSpeedListener(lis: ((speed: Float) -> Unit)) {
        this.mSpeedListener = lis
    }

    /**
     * This is null until setSpeedListener runs, and until then the safe calls in onClick drop
     * every tap.
     */
    var mSpeedListener: ((speed: Float) -> Unit)? = null


    /**
     * A null view or an unknown id matches no branch, so nothing is reported. A tap neither
     * dismisses the popup nor recolors the items.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_speed_1 -> {
                mSpeedListener?.invoke(0.75f)
            }
            R.id.tv_speed_2 -> {
                mSpeedListener?.invoke(1.0f)
            }
            R.id.tv_speed_3 -> {
                mSpeedListener?.invoke(1.25f)
            }
            R.id.tv_speed_4 -> {
                mSpeedListener?.invoke(1.5f)
            }
            R.id.tv_speed_5 -> {
                mSpeedListener?.invoke(1.8f)
            }
            R.id.tv_speed_6 -> {
                mSpeedListener?.invoke(2.0f)
            }
        }
    }

    /**
     * This is an exact float match: 1.25f selects index 2, while a value outside the six, such as
     * 1.1f, leaves every color as it was.
     */
    fun setSpeed(speed: Float) {
        when (speed) {
            0.75f -> {
                setTextColor(0)
            }
            1.0f -> {
                setTextColor(1)
            }
            1.25f -> {
                setTextColor(2)
            }
            1.5f -> {
                setTextColor(3)
            }
            1.8f -> {
                setTextColor(4)
            }
            2.0f -> {
                setTextColor(5)
            }
        }
    }

    /**
     * Every item is recolored through SkinManager on each call, which clears the previous
     * highlight. A position outside 0..5 turns all six white.
     */
    private fun setTextColor(position: Int) {
        tvSpeedArray.indices.forEach { i ->
            if (position == i) {
                SkinManager.get().setTextViewColor(tvSpeedArray[i], R.color.red_f16e69)
            } else {
                SkinManager.get().setTextViewColor(tvSpeedArray[i], R.color.white_ffffff)
            }
        }
    }

}
