package com.lorlezo.lib_model.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.extensions.clickWithTrigger

/**
 * An H5 page in the system WebView (not X5), for pages shipped with the app or plain pages:
 * "web_view_title" names the page, "web_view_url" is loaded (a file:///android_asset/ path or
 * a web address). Back goes back in the page history first.
 */
class LocalWebViewActivity : BaseActivity() {

    private lateinit var webView: WebView

    override fun initLayout(): Int = R.layout.activity_local_web_view

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("web_view_title") ?: ""
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger { onBackPressed() }
        intent.getStringExtra("web_view_url")?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
