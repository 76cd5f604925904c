/*
 * A RelativeLayout that shows a group-buy price, a struck-through original price, a label, an
 * optional second-label image and a countdown. setData fills the texts and then configures and
 * starts the DigitalTimerView. The countdown's end time arrives as a string of seconds. When the
 * countdown ends, the caller's listener is called with that same string.
 */
package com.lorlezo.lib_model.widget.group_buy

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.widget.group_buy.timer.DigitalTimerView
import com.lorlezo.lib_model.widget.group_buy.timer.TextViewUpdater

class GroupBuyPriceLayout : RelativeLayout {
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

    lateinit var contentView: View
    var mContext: Context? = null
    var baseTimer: DigitalTimerView? = null
    var tv_price: TextView? = null
    var tv_price_line: TextView? = null
    var tv_group_label: TextView? = null
    var iv_second_label: ImageView? = null

    private fun initView() {
        // With this as root, the layout's views are attached directly here and the returned view
        // is this layout itself.
        contentView = View.inflate(mContext, R.layout.layout_group_buy_layout, this)
        baseTimer = contentView.findViewById(R.id.base_timer)
        tv_price = contentView.findViewById(R.id.tv_price)
        tv_price_line = contentView.findViewById(R.id.tv_price_line)
        tv_group_label = contentView.findViewById(R.id.tv_group_label)
        iv_second_label = contentView.findViewById(R.id.iv_group_second_label)


        // The timer is tied to a lifecycle only when the context is an AppCompatActivity; any
        // other context skips registration.
        baseTimer?.registerLifecycle(context as? AppCompatActivity ?: return)
    }

    fun setData(
        price: String,
        groupBuyLabel: String,
        secondLabel: String?,
        priceLine: String,
        endTime: String,
        timerEndListener: (String) -> Unit
    ) {
        // Resetting first lets setData be called again for new data without a previous countdown
        // continuing.
        reset()
        var endTimeLong: Long = 0
        try {
            // endTime is read as seconds and scaled to milliseconds, so "120" becomes 120000.
            endTimeLong = endTime.toLong() * 1000
        } catch (e: Exception) {
            // A non-numeric or empty endTime falls back to 0, which is still passed to start.
            endTimeLong = 0
        }
        tv_price?.text = FormatUtils.formatPrice(price)
        tv_price_line?.text = priceLine
        tv_group_label?.text = FormatUtils.formatPrice(groupBuyLabel)
        // OR-ing the flag adds strike-through while keeping the paint's other flags.
        tv_price_line?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        // The image view is shown only when secondLabel is not empty; otherwise it is hidden so
        // stale images disappear.
        if (checkNotEmpty(secondLabel)) {
            iv_second_label?.let {
                it.applyNightMode()
                GlideApp.with(it).load(secondLabel).into(it)

                it.visible()
            }
        } else {
            iv_second_label?.gone()
        }
        // The chain uses safe calls, so if base_timer is missing, no timer views are set and
        // nothing starts.
        baseTimer
            ?.setSubTimeView(
                R.layout.item_group_buy_timer_text,
                ViewGroup.LayoutParams(dp2px(18), dp2px(18))
            )
            ?.setSuffixView(
                R.layout.item_group_buy_timer_spliter,
                null
            )
            ?.setDayTimeView(
                R.layout.item_group_buy_timer_day_text,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp2px(18)
                )
            )
            ?.setViewUpdater(
                TextViewUpdater(
                    R.id.text1,
                    R.id.text1
                )
            )
            ?.setEndListener {
                // The listener receives the original endTime string, not the millisecond value.
                timerEndListener(endTime)
            }
            ?.start(endTimeLong)
    }

    private fun reset() {
        baseTimer?.reset()
    }
}
