package com.lorlezo.lib_model.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger

/**
 * The first-start privacy terms: the user agreement and the privacy policy open in the web view
 * from the text; "agree" answers true, "disagree" false. It cannot be closed any other way.
 */
class PrivacyProtocolDialog(private val activity: Activity, private val result: (Boolean) -> Unit) :
    Dialog(activity, R.style.reportDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_protocol, null)
        val content = view.findViewById<TextView>(R.id.tv_privacy_content)
        content.movementMethod = LinkMovementMethod.getInstance()
        content.text = SpanUtils()
            .append("欢迎使用！我们非常重视您的个人信息和隐私保护。在使用我们的服务前，请您仔细阅读")
            .append("《用户协议》").setClickSpan(Color.parseColor("#3982F7"), false) { open("用户协议", Constants.userAgreementUrl) }
            .append("和")
            .append("《隐私政策》").setClickSpan(Color.parseColor("#3982F7"), false) { open("隐私政策", Constants.privacyUrl) }
            .append("。点击“同意”即表示您已阅读并同意以上协议的全部内容。")
            .create()
        view.findViewById<TextView>(R.id.tv_privacy_agree).clickWithTrigger {
            dismiss()
            result(true)
        }
        view.findViewById<TextView>(R.id.tv_privacy_disagree).clickWithTrigger {
            dismiss()
            result(false)
        }
        setContentView(view)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun open(title: String, url: String) {
        ARouter.getInstance().build("/module_model/WebViewActivity")
            .withString("web_view_title", title)
            .withString("web_view_url", url)
            .navigation(activity)
    }
}
