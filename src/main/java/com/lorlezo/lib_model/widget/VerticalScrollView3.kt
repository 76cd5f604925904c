/*
 * Shows a list of search messages one at a time in a single-line text switcher, sliding each new
 * entry up on a fixed interval. setData replaces the list and stops any running scroll, so
 * startScroll has to be called after it, and stopScroll cancels the timer. A background timer
 * advances a shared counter and posts the text change to the hosting Activity's UI thread. There,
 * the counter modulo the list size picks the entry. Entries of type 3 are shown as a countdown in
 * whole days, and all others show their title.
 */
package com.lorlezo.lib_model.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.didiglobal.booster.instrument.ShadowTimer
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.ItemHomeSearchMsgBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.wind.me.xskinloader.SkinManager

import java.util.Timer
import java.util.TimerTask

class VerticalScrollView3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextSwitcher(context, attrs), ViewSwitcher.ViewFactory {
    /**
     * Created lazily by startScroll and set back to null by stopScroll, because a cancelled Timer
     * cannot schedule new tasks.
     */
    private var timer: Timer? = null
    /**
     * Tick counter that is never reset, so after setData the shown index carries on from the old
     * count modulo the new size.
     */
    private var num = 0

    /**
     * Guards startScroll so repeated calls do not schedule a second task on the same timer.
     */
    private var isStart = false
    private val newList = mutableListOf<ItemHomeSearchMsgBean>()

    init {
        init()
    }

    private fun init() {
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top)
        // setFactory makes the switcher call makeView to build the views it alternates between;
        // setText later fills the hidden one and animates it in with the two animations above.
        setFactory(this)
    }

    override fun makeView(): View {
        val mText = TextView(context)
        // 在makeView中指定TextView的样式
        // 设置显示在ViewSwitcher中TextView的显示效果
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.marginStart = SizeUtils.dp2px(10f)
        mText.maxLines = 1
        mText.ellipsize = TextUtils.TruncateAt.END
        mText.layoutParams = layoutParams
        mText.gravity = Gravity.CENTER_VERTICAL
        mText.textSize = 14f
        mText.setTextColor(SkinManager.get().getColor(R.color.color_cc_33))
        return mText
    }

    /**
     * Returns -1 when the list is empty; for example, num 7 with 3 entries gives position 1.
     */
    fun getCurrentPosition(): Int {
        return if (newList.size > 0) {
            num % newList.size
        } else {
            -1
        }
    }

    /** 设置滚动的内容  */
    fun setData(list: List<ItemHomeSearchMsgBean>?) {
        stopScroll()
        newList.clear()
        if (list != null) {
            newList.addAll(list)
        }
    }

    /**
     * 开始垂直滚动
     *
     * @param intervalTime 滚动的时间间隔
     */
    fun startScroll(intervalTime: Long = 3000) {
        if (timer == null) {
            timer = ShadowTimer("\u200bcom.lorlezo.lib_model.widget.VerticalScrollView3")
        }
        if (!isStart) {
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // Incremented before the lookup, so with two or more entries the first tick,
                    // which runs at delay 0, shows index 1 rather than index 0.
                    num++
                    val activity = context as Activity
                    // The timer task runs off the UI thread, so the text update is posted to the
                    // UI thread, which needs the view's context to be an Activity.
                    activity.runOnUiThread {
                        if (newList.size > 0) {
                            // The size check avoids a modulo by zero, and getOrNull skips the tick
                            // if the index has no entry.
                            val itemHomeSearchMsgBean = newList.getOrNull(num % newList.size)
                            if (itemHomeSearchMsgBean != null) {
                                if (itemHomeSearchMsgBean.type == 3) {
                                    val mSpunFull = SpanUtils()
                                        .append("距离")
                                        .append(itemHomeSearchMsgBean.title ?: "")
                                        .append("还剩")
                                    var start_time = checkNullOrEmptyReturn0(itemHomeSearchMsgBean.start_time).toLong()
                                    var end_time = checkNullOrEmptyReturn0(itemHomeSearchMsgBean.service_time).toLong()
                                    var day = 0
                                    // When start_time is not after service_time, the day count
                                    // stays 0.
                                    if (start_time > end_time){
                                        val offsetTime = start_time - end_time
                                        // Both times are treated as seconds, so a 90000 s gap
                                        // gives 1 full day plus a 3600 s remainder, which rounds
                                        // up to 2 days.
                                        day = (offsetTime / (3600 * 24)).toInt()
                                        val loss = offsetTime % (3600*24)
                                        if (loss > 0){
                                            day = day + 1
                                        }
                                    }
                                    mSpunFull.append(" $day ").append("天，查看详情")
                                    setText(mSpunFull.create())
                                }else{
                                    setText(itemHomeSearchMsgBean.title)
                                }
                            }
                        }
                    }
                }
            }, 0, intervalTime)
            isStart = true
        }
    }

    /** 停止垂直滚动条  */
    fun stopScroll() {
        isStart = false
        // Cancelling stops further ticks, and clearing the field lets the next startScroll create
        // a fresh timer.
        timer?.cancel()
        timer = null
    }


}
