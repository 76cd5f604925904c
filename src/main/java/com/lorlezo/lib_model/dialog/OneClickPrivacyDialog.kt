/*
 * Shows a centred dialog asking the user to read and agree to the service and privacy terms before
 * a one-click login, with a close icon and a confirm button. onCreate inflates the layout, applies
 * skin colours and drawables from SkinManager, and stores the root in conView. setData then builds
 * the prompt text with SpanUtils and makes the text view open PrivacyAgreementActivity through
 * ARouter. setData reads conView, so it must run after the dialog has been created (for example
 * after show()). The confirm button dismisses the dialog, then calls the caller's knowClick
 * callback.
 */
package com.lorlezo.lib_model.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.jiguang.verifysdk.api.PrivacyBean
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.app.PrivacyAgreementBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.wind.me.xskinloader.SkinManager

class OneClickPrivacyDialog @JvmOverloads constructor(context: Context , themeResID: Int = R.style.reportDialog) : Dialog(context, themeResID) , View.OnClickListener {

    /**
     * Kept so navigation can use the caller's context; navigation falls back to the dialog's own
     * context when this is null.
     */
    private var mContext : Context? = context

    /**
     * Null until onCreate runs; while it is null, setData does nothing because of the safe call.
     */
    var conView : View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        conView = inflater.inflate(R.layout.dialog_one_click_privacy, null)
        window?.setGravity(Gravity.CENTER)
        conView?.run {
            // Colours and drawables come from SkinManager each time onCreate runs, so the dialog
            // follows the skin active at that moment.
            findViewById<XUILinearLayout>(R.id.xll_content).setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
            findViewById<TextView>(R.id.tv_content_).setTextColor(SkinManager.get().getColor(R.color.gray_333333))
            findViewById<RoundButton>(R.id.btn_know_).setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
            findViewById<RoundButton>(R.id.btn_know_).setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
            findViewById<ImageView>(R.id.iv_close).setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_close_8))
            findViewById<ImageView>(R.id.iv_close).setOnClickListener(this@OneClickPrivacyDialog)
            findViewById<RoundButton>(R.id.btn_know_).setOnClickListener(this@OneClickPrivacyDialog)
            // Inside run this resolves to the Dialog, not the View, so taps outside the window are
            // ignored and the close icon or the button is needed.
            setCanceledOnTouchOutside(false)
            setContentView(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.btn_know_ -> {
                // The dialog is dismissed before the callback, so knowClick runs with the dialog
                // already closed; if knowClick is null, nothing else happens.
                dismiss()
                knowClick?.invoke()
            }
        }
    }


    /**
     * Assigned by the caller before the user presses the confirm button; read only in onClick.
     */
    var knowClick : (()->Unit)? = null

    fun setData(list : List<PrivacyBean> , isOnClick : Boolean , isMsgCode : Boolean = false){
        conView?.run {
            val spanUtils = SpanUtils()
            // With isOnClick, the first entry's text goes between the fixed prefix and suffix; a
            // list whose first text is "A" gives prefix + "A" + suffix.
            if (isOnClick){
                spanUtils.append("请您阅读并同意")
                // With an empty list, the text is only prefix plus suffix and no click handler is
                // set.
                if (list.isNotEmpty()){
                    spanUtils.append(list[0].text)
                    // The handler covers the whole TextView, not just the appended span; only
                    // list[0] is ever used.
                    findViewById<TextView>(R.id.tv_content_).clickWithTrigger {
                        ARouter.getInstance()
                                .build("/lib_model/PrivacyAgreementActivity")
                                .withString("PHONE_PRIVACY", GsonUtils.toJson(PrivacyAgreementBean().apply {
                                    name = list[0].text
                                    url = list[0].url
                                }))
                                .navigation(mContext ?: this@OneClickPrivacyDialog.context)
                    }
                }
                spanUtils.append("、服务协议和隐私政策")
            }else{
                spanUtils.append("请您阅读并同意服务协议和隐私政策")
                // This branch opens the same route with no extras.
                findViewById<TextView>(R.id.tv_content_).clickWithTrigger {
                    ARouter.getInstance()
                            .build("/lib_model/PrivacyAgreementActivity")
                            .navigation(mContext ?: this@OneClickPrivacyDialog.context)
                }

            }
            // The built text is set after any click handler is attached.
            findViewById<TextView>(R.id.tv_content_).text = spanUtils.create()
        }
    }


}
