/*
 * Renders a bottom purchase bar whose visible containers, button labels and click callbacks depend
 * on an integer state code. All constructors inflate the layout and bind its views at once, but
 * init must be called to store the listener before setData, which otherwise throws. Every state
 * change runs through setState: reset clears earlier click handlers and re-shows the shared views,
 * one branch configures the chosen state, and the service click is then reattached. Clicks are
 * forwarded to the OnBottomButtonClickListener methods.
 */
package com.lorlezo.lib_model.widget.group_buy

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.FormatUtils

class CommonBuyBottomLayout: RelativeLayout {
    /**
     * State codes for setData; TYPE_IDLE and codes without their own branch in setState, such as
     * TYPE_BUY_OR_QKT and TYPE_BUY_OR_QTT, end in its else branch.
     */
    companion object {
        const val TYPE_IDLE = -1

        const val TYPE_BUY_OR_FREE = 1
        const val TYPE_ONLY_BUY = 2
        const val TYPE_BUY_OR_QKT = 3
        const val TYPE_BUY_OR_GROUP = 4
        const val TYPE_BUY_OR_QTT = 5
        const val TYPE_SEE_GROUP = 6
        const val TYPE_FREE_OR_FREE = 7
        const val TYPE_ONLY_FREE = 0
    }
    var mContext: Context? = null
    lateinit var ll_service: LinearLayout
    lateinit var ll_buy_now: LinearLayout                 //立即购买
    lateinit var ll_buy_movable: LinearLayout             //立即抢购 立即学习
    lateinit var tv_buy_now_price: TextView
    lateinit var tv_button_2: TextView
    lateinit var tv_buy_now: TextView
    lateinit var tv_buy_movable_price: TextView
    lateinit var tv_buy_movable: TextView
    lateinit var contentView: View
    /**
     * Set only by init, and checked by setData.
     */
    private var isInit = false
    private var listener: OnBottomButtonClickListener? = null

    constructor(context: Context) : this(context,null,0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)

    /**
     * The other two constructors delegate here, so views are bound when the view is created,
     * before init.
     */
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int):super(context,attrs,defStyleAttr){
        this.mContext = context
        initView()
    }

    private fun initView() {
        // Inflating with this as root attaches the layout's children to this RelativeLayout, and
        // the lookups below need those ids in that layout.
        contentView = View.inflate(mContext, R.layout.layout_buy_bottom_common,this)
        ll_service = contentView.findViewById(R.id.ll_service)
        ll_buy_now = contentView.findViewById(R.id.ll_buy_now)
        ll_buy_movable = contentView.findViewById(R.id.ll_buy_movable)
        tv_buy_now_price = contentView.findViewById(R.id.tv_buy_now_price)
        tv_button_2 = contentView.findViewById(R.id.tv_button_2)
        tv_buy_now = contentView.findViewById(R.id.tv_buy_now)
        tv_buy_movable_price = contentView.findViewById(R.id.tv_buy_movable_price)
        tv_buy_movable = contentView.findViewById(R.id.tv_buy_movable)
    }

    /**
     * Shows the idle state at once: TYPE_IDLE reaches the else branch, which hides both buy
     * containers and blanks the second button.
     */
    fun init(listener: OnBottomButtonClickListener) {
        this.listener = listener
        isInit = true
        setState(TYPE_IDLE, "¥0")
    }

    /**
     * groupPrice is read only by the TYPE_BUY_OR_GROUP branch.
     */
    fun setData(type: Int,price: String,groupPrice: String="0") {
        if (!isInit) {
            throw RuntimeException("please call init function first!!!")
        }
        setState(type, price, groupPrice)
    }

    /**
     * reset must come first, or handlers from the previous state would stay on the service area,
     * the second button and the buy-now container.
     */
    private fun setState(state: Int, price: String, groupPrice: String="0") {
        reset()
        when (state) {
            TYPE_BUY_OR_FREE -> {   //立即购买 和 免费解锁
                ll_buy_now.gone()
                ll_buy_movable.visible()
                tv_button_2.visible()
                tv_buy_movable_price.visible()
                // The price goes through emptyWithDefault with "¥0" before
                // FormatUtils.formatPrice.
                tv_buy_movable_price.text=FormatUtils.formatPrice(price.emptyWithDefault("¥0"))
                tv_buy_movable.text = "立即抢购"
                tv_button_2.text = "免费解锁"
                // Text size is set in each branch that shows this button, since reset does not
                // restore it: 12f here and 16f in TYPE_FREE_OR_FREE.
                tv_buy_movable.setTextSize(12f)
                tv_buy_movable.clickWithTrigger {
                    listener?.onBuyClick()
                }
                tv_button_2.clickWithTrigger {
                    listener?.onMovableLockClick()
                }
            }
            TYPE_ONLY_BUY -> {
                ll_buy_now.gone()
                ll_buy_movable.gone()
                tv_button_2.visible()
                // For example, a price of "¥19" gives the label "¥19 立即抢购".
                tv_button_2.text = price+" 立即抢购"
                tv_button_2.clickWithTrigger {
                    listener?.onBuyClick()
                }
            }
            TYPE_BUY_OR_GROUP -> {      //立即购买1 和 立即开团2
                ll_buy_now.visible()
                ll_buy_movable.gone()
                tv_button_2.visible()
                tv_buy_now_price.text = price
                // With a groupPrice of "9.9", the label sits on the first line and 9.9 on the
                // second; the default shows 0.
                tv_button_2.text = "立即开团\n$groupPrice"
                ll_buy_now.clickWithTrigger {
                    listener?.onBuyClick()
                }
                tv_button_2.clickWithTrigger {
                    listener?.onGroupBuyClick()
                }
            }
            TYPE_SEE_GROUP -> {
                ll_buy_now.gone()
                ll_buy_movable.gone()
                tv_button_2.visible()
                tv_button_2.text = "我已发起过拼团|查看我的团"
                tv_button_2.clickWithTrigger {
                    listener?.onSeeGroupClick()
                }
            }
            TYPE_FREE_OR_FREE -> {
                ll_buy_now.gone()
                // TYPE_BUY_OR_FREE shows this price again, because reset never touches it.
                tv_buy_movable_price.gone()
                ll_buy_movable.visible()
                tv_button_2.visible()
                tv_buy_movable.text = "免费加入学习"
                tv_button_2.text = "免费解锁"
                tv_buy_movable.setTextSize(16f)
                tv_buy_movable.clickWithTrigger {
                   listener?.onFreeClick()
                }
                tv_button_2.clickWithTrigger {
                    listener?.onMovableLockClick()
                }
            }
            TYPE_ONLY_FREE -> {
                ll_buy_now.gone()
                ll_buy_movable.gone()
                tv_button_2.visible()
                tv_button_2.text = "免费加入学习"
                tv_button_2.clickWithTrigger {
                    listener?.onFreeClick()
                }
            }
            else -> {
                ll_buy_now.gone()
                ll_buy_movable.gone()
                tv_button_2.visible()
                tv_button_2.text = ""
            }
        }
        // Reattached after every branch, because reset swapped in an empty listener.
        ll_service.clickWithTrigger {
            listener?.onServiceClick()
        }
    }

    /**
     * Empty listeners replace the previous ones rather than keeping them. ll_buy_movable and
     * tv_buy_movable are left alone, so every branch sets ll_buy_movable's visibility, and each
     * branch that shows tv_buy_movable sets its handler.
     */
    private fun reset() {
        ll_service.setOnClickListener {}
        tv_button_2.setOnClickListener {}
        ll_buy_now.setOnClickListener {}
        ll_buy_now.visible()
        tv_button_2.visible()
    }



    interface OnBottomButtonClickListener {
        fun onServiceClick()
        fun onSeeGroupClick()
        fun onBuyClick()
        fun onGroupBuyClick()
        fun onFreeClick()
        fun onQktClick()
        fun onMovableLockClick()
    }
}
