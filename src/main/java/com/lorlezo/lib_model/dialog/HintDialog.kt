/*
 * Shows a two-button prompt with a content text, a confirm button and a cancel button. The text
 * fields keep their values until onCreate inflates the layout and copies them into the views. A
 * button is hidden when its text is empty at that moment. Each button calls its listener if one is
 * set and then dismisses the dialog. The setters store the new value and also update the live view
 * once contView exists. Before creation, they only store the value.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.wind.me.xskinloader.SkinManager

/**
 * 统一提示Dialog
 */
class HintDialog : Dialog{
    var confirmStr = "确定"
    var cancelStr = "取消"
    var contentStr = "是否删除该地址"
    /**
     * Stays null until onCreate runs, so setters called earlier reach only the string fields.
     */
    var contView: View? = null
    var confirmListener: ConfrimButtonListener? = null
    var cancelListener: CancelButtonListener? = null

    /**
     * Every convenience constructor delegates to the replyDialog style, and the listener variants
     * then store the listeners.
     */
    constructor(context: Context) : this(context, R.style.replyDialog)
    constructor(context: Context, listener: ConfrimButtonListener) : this(context, R.style.replyDialog) {
        confirmListener = listener
    }

    constructor(context: Context, confirmListener: ConfrimButtonListener, cancelListener: CancelButtonListener) : this(context, R.style.replyDialog) {
        this.confirmListener = confirmListener
        this.cancelListener = cancelListener
    }

    constructor(context: Context, themeResID: Int) : super(context, themeResID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_address, null)
        // Gives the window a transparent background, so the inflated layout supplies the visible
        // background.
        if (window != null) window!!.setBackgroundDrawableResource(R.color.transparent)
        contView?.findViewById<TextView>(R.id.dialog_content)?.text = contentStr
        // Empty text is checked only here, so clearing the text after the dialog is created leaves
        // the button visible but blank.
        if(StringUtils.isEmpty(confirmStr)){
            contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.visibility = View.GONE
        }
        contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.text = confirmStr
        if(StringUtils.isEmpty(cancelStr)){
            contView?.findViewById<TextView>(R.id.dialog_delete_address_cancel)?.visibility = View.GONE
        }
        contView?.findViewById<TextView>(R.id.dialog_delete_address_cancel)?.text = cancelStr
        contView?.findViewById<TextView>(R.id.dialog_delete_address_cancel)?.apply {
            // The listener runs before dismiss, so the dialog closes whether or not a listener is
            // set.
            clickWithTrigger {
                cancelListener?.onButtonClick()
                dismiss()
            }
        }
        contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.apply {
            clickWithTrigger {
                confirmListener?.onButtonClick()
                dismiss()
            }
        }
        contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)
        contView?.findViewById<TextView>(R.id.dialog_delete_address_cancel)
        // contView was assigned by inflate earlier in this method, so it is non-null here.
        setContentView(contView!!)
    }

    fun setCancelButtonListener(cancelListener: CancelButtonListener){
        this.cancelListener = cancelListener
    }

    fun setConfrimButtonListener(confirmListener: ConfrimButtonListener){
        this.confirmListener = confirmListener
    }

    fun setConfirmText(text:String?){
        // Null becomes an empty string, which hides the button only if set before the dialog is
        // first created.
        confirmStr = if(text.isNullOrEmpty()) ""
        else text
        contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.text = confirmStr

    }

    fun setCancelText(text:String?){
        cancelStr = if(text.isNullOrEmpty()) ""
        else text
        contView?.findViewById<TextView>(R.id.dialog_delete_address_cancel)?.text = cancelStr
    }

    fun setContent(content:String?){
        contentStr = if(content.isNullOrEmpty()) ""
        else content
        contView?.findViewById<TextView>(R.id.dialog_content)?.text = contentStr
    }

    /**
     * Hands bgColor to SkinManager as the confirm button's background, and does nothing before
     * onCreate because the view lookup yields null.
     */
    fun setRightBtnColor(bgColor:Int){
        contView?.findViewById<TextView>(R.id.dialog_delete_address_confrim)?.let {
            SkinManager.get().setViewBackground(it, bgColor)
        }

    }

    //取消按钮监听
    interface CancelButtonListener {
        fun onButtonClick()
    }

    //确认按钮监听
    interface ConfrimButtonListener {
        fun onButtonClick()
    }
}
