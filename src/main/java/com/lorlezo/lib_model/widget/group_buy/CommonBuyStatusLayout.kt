/*
 * Shows a buy-status row whose box and icon stay hidden until a TYPE_BUY state with its text is
 * applied, and passes taps on the box to an OnBottomClickListener. The constructor inflates the
 * layout and looks up the views. init must be called next: it stores the listener and applies
 * TYPE_NOMAL, and only after that does setData accept further states.
 */
package com.lorlezo.lib_model.widget.group_buy

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout

class CommonBuyStatusLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var mContext: Context? = null
    lateinit var contentView: View

    lateinit var xrl_buy_yes: XUIRelativeLayout
    lateinit var tv_buy_yes_ic: TextView
    lateinit var tv_buy_yes_content: TextView

    /**
     * Set only by init and checked by setData.
     */
    private var isInit: Boolean = false
    private var listener: OnBottomClickListener? = null
    private var animatorSecond: ObjectAnimator? = null

    init {
        mContext = context
        initView()
    }

    private fun initView() {
        contentView = View.inflate(mContext, R.layout.layout_buy_status_common, this)
        xrl_buy_yes = contentView.findViewById(R.id.xrl_buy_yes)
        tv_buy_yes_ic = contentView.findViewById(R.id.tv_buy_yes_ic)
        tv_buy_yes_content = contentView.findViewById(R.id.tv_buy_yes_content)
    }

    fun init(listener: OnBottomClickListener) {
        this.listener = listener
        isInit = true
        // TYPE_NOMAL matches no branch in setState, so after init the box and icon both stay
        // hidden.
        setState(TYPE_NOMAL)
    }

    fun setData(type: Int, content: String = "") {
        // Calling setData before init throws rather than showing a state with no click listener.
        if (!isInit) {
            throw RuntimeException("please call init function first!!!")
        }
        setState(type, content)
    }

    companion object {
        val TYPE_NOMAL = 1

        val TYPE_BUY = 2
    }


    private fun setState(state: Int, content: String = "") {
        // Hides both views first so an earlier TYPE_BUY state does not linger. Any state other
        // than TYPE_BUY therefore leaves the row hidden.
        reset()
        when (state) {
            TYPE_BUY -> {
                tv_buy_yes_content.text = content
                visible(xrl_buy_yes)
                visible(tv_buy_yes_ic)
            }
        }
        // The click handler is registered again on every state change. If no listener is stored, a
        // tap does nothing.
        xrl_buy_yes.clickWithTrigger {
            listener?.onShopBuyListClick()
        }
    }

    fun onDestroy() {
        animatorSecond?.cancel()
    }

    private fun reset() {
        gone(xrl_buy_yes)
        gone(tv_buy_yes_ic)
    }

    interface OnBottomClickListener {
        fun onShopBuyListClick()
    }
}
