package com.lorlezo.module_find.fragment

import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_find.R
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * The partner's H5 service page (opened with its url, already carrying the night flag and the
 * user id). Links stay inside the page; the back arrow goes back in the page first, then closes.
 */
class QuantitongWebFragment : BaseFragment() {

    override fun initLayoutId(): Int = R.layout.fragment_quantitong_web

    override fun initView() {
        val webView = mView.findViewById<WebView>(R.id.web_view)
        val title = mView.findViewById<TextView>(R.id.tv_qtt_title)
        mView.findViewById<ImageView>(R.id.iv_qtt_back).clickWithTrigger {
            if (webView.canGoBack()) webView.goBack() else finishActivity()
        }
        webView.removeJavascriptInterface("searchBoxJavaBredge_")
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.webViewClient = object : WebViewClient() {}
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, text: String?) {
                title.text = text ?: ""
            }
        }
        webView.loadUrl(arguments?.getString("url") ?: "")
    }
}
