/*
 * Shows a captcha image and checks the user's typed code against it on the device. A caller
 * creates the dialog, registers a VerifyCodeDialogListener, shows it so onCreate builds the view,
 * and then calls setData with the image URL and the expected code. Calling setData before onCreate
 * only stores the data. Each text change is compared with verifyData.code: an exact match reports
 * success, and a full-length mismatch shows the wrong-code hint. The refresh button only notifies
 * the listener, so a new image and code reach the dialog only through another setData call.
 */
package com.lorlezo.lib_model.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible

class VerifyCodeDialog : Dialog, View.OnClickListener {


    /**
     * Inflated in onCreate and null until then; setData uses it to reach the image, input and hint
     * views.
     */
    var conView: View? = null

    var onClickListener: VerifyCodeDialogListener? = null

    /**
     * Holds the expected code, which is read on every keystroke; while it is null no input can
     * match and the hint stays hidden.
     */
    var verifyData : VerifyCodeData? = null

    constructor(context: Context, themeResID: Int) : super(context, themeResID)

    constructor(context: Context) : this(context, R.style.reportDialog)

    interface VerifyCodeDialogListener {
        /**
         * 验证成功
         */
        fun VerifySuccess(verifyCode: String)

        /**
         *  刷新图片
         */
        fun refreshImgClick()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        conView = inflater.inflate(R.layout.dialog_verify_code, null)
        window?.setGravity(Gravity.CENTER)
        conView?.let { con ->
            con.findViewById<ImageView>(R.id.dialog_verify_close_img).setOnClickListener(this)
            con.findViewById<ImageView>(R.id.dialog_verify_refresh_img).setOnClickListener(this)
            con.findViewById<EditText>(R.id.dialog_verify_input_code).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A match reports the code and returns before the hint logic, so the hint
                    // keeps whatever state it already had.
                    if (!TextUtils.isEmpty(s.toString()) && s.toString() == verifyData?.code) {
                        verifyData?.code?.let {
                            onClickListener?.VerifySuccess(it)
                        }
                        return
                    }
                    //当且仅当用户输入长度和验证码长度一致时，才显示不正确的提示
                    if (verifyData?.code?.let { s.toString().length == it.length } == true && s.toString() != verifyData?.code) {
                        con.findViewById<TextView>(R.id.dialog_verify_wrong).visible()
                    } else {
                        con.findViewById<TextView>(R.id.dialog_verify_wrong).inVisible()
                    }

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

        }
        setCanceledOnTouchOutside(false)

        setContentView(conView!!)


        val mEditText = conView?.findViewById<EditText>(R.id.dialog_verify_input_code)
        // Deferred to a later pass of the main thread, so focus and the soft keyboard are
        // requested once the view sits in the shown window.
        mEditText?.post {
            conView?.findViewById<EditText>(R.id.dialog_verify_input_code)?.isFocusable = true
            conView?.findViewById<EditText>(R.id.dialog_verify_input_code)?.isFocusableInTouchMode = true
            conView?.findViewById<EditText>(R.id.dialog_verify_input_code)?.requestFocus()
            KeyboardUtils.showSoftInput(conView!!.findViewById<EditText>(R.id.dialog_verify_input_code))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_verify_close_img -> {
                dismiss()
            }
            R.id.dialog_verify_refresh_img -> {
                onClickListener?.refreshImgClick()
            }
        }
    }

    fun setData(verifyData: VerifyCodeData) {
        this.verifyData = verifyData
        conView?.let {
            // Both Glide caches are off, so every call fetches the image again, even when a
            // refreshed captcha keeps the same URL.
            context?.let { context ->
                GlideApp.with(context).load(verifyData.captcha).apply(
                        RequestOptions().skipMemoryCache(true) //禁止Glide内存缓存
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                ).into(it.findViewById<ImageView>(R.id.dialog_verify_img))
            }
            // Clearing the text runs afterTextChanged with an empty string, which hides the hint.
            // The filter then caps input at the code's length, so code must not be null here.
            it.findViewById<EditText>(R.id.dialog_verify_input_code).setText("")
            it.findViewById<EditText>(R.id.dialog_verify_input_code).filters = arrayOf(InputFilter.LengthFilter(verifyData.code!!.length))
            it.findViewById<TextView>(R.id.dialog_verify_wrong).inVisible()
        }
    }

    fun setVerifyClickListener(clickListener: VerifyCodeDialogListener) {
        onClickListener = clickListener
    }

}
