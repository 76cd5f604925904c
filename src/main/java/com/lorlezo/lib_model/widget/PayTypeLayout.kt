/*
 * Shows two payment-method rows with checkboxes and keeps exactly one checked after each row
 * click. Both row clicks and init go through changePayType, which reports the chosen string code
 * to the listener and then updates the checkboxes. init must be called to register the listener
 * and set the initial selection, which it reports at once.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger

class PayTypeLayout : LinearLayout {

    companion object {
        /**
         * These string codes are what init accepts and what the listener receives.
         */
        const val PAY_TYPE_ALIPAY = "2"
        const val PAY_TYPE_WECHAT = "4"
    }

    var mContext: Context? = null
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initView()
    }

    lateinit var contentView: View
    lateinit var rlAlipay: RelativeLayout
    lateinit var rlWechat: RelativeLayout
    lateinit var cbAlipay: CheckBox
    lateinit var cbWechat: CheckBox

    private fun initView() {
        contentView = inflate(mContext, R.layout.layout_pay_type, this)
        rlAlipay = contentView.findViewById(R.id.rl_alipay)
        rlWechat = contentView.findViewById(R.id.rl_wechat)
        cbAlipay = contentView.findViewById(R.id.cb_alipay)
        cbWechat = contentView.findViewById(R.id.cb_wechat)
        contentView.findViewById<View>(R.id.confirm_order_pay_type_alipay_img).applyNightMode()
        contentView.findViewById<View>(R.id.confirm_order_pay_type_wechat_pay_img).applyNightMode()

        setListener()
    }

    private var itemClickListener: ((String) -> Unit)? = null
    /**
     * The listener is set before changePayType so it also fires for this initial type.
     */
    fun init(payType: String, lis: ((String) -> Unit)?) {
        itemClickListener = lis
        changePayType(payType)
    }

    private fun setListener() {
        rlAlipay.clickWithTrigger {
            changePayType(PAY_TYPE_ALIPAY)
        }
        rlWechat.clickWithTrigger {
            changePayType(PAY_TYPE_WECHAT)

        }
    }

    private fun changePayType(switchType: String) {
        // The listener fires before the checkboxes change, even when the same type is chosen
        // again.
        itemClickListener?.invoke(switchType)
        // Any other code still reaches the listener but leaves both checkboxes as they were.
        if (switchType == PAY_TYPE_ALIPAY) {
            cbWechat.isChecked = false
            cbAlipay.isChecked = true
        } else if (switchType == PAY_TYPE_WECHAT) {
            cbAlipay.isChecked = false
            cbWechat.isChecked = true
        }
    }
}
