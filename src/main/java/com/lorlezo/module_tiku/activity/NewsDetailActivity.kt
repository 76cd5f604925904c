/*
 * Shows the page from the web_view_url extra in web_view, titled by web_view_title, and receives
 * image taps from that page through a JavaScript bridge named android. Bridge calls arrive off the
 * main thread, so InJavaScript only posts an EventBus event, which onEvent handles on the main
 * thread by opening an image preview. The title back button and system back both step back through
 * page history before finishing.
 */
package com.lorlezo.module_tiku.activity

import android.os.Bundle
import android.webkit.JavascriptInterface
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.R
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.activity_news_detail.*

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewsDetailActivity : BaseActivity() {
    var url = ""
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title = ""
    override fun initLayout(): Int {
        return R.layout.activity_news_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must be registered before the page can post image taps, or onEvent never receives
        // them.
        EventBus.getDefault().register(this)
        initView()
    }

    fun initView() {
        // throttleFirst keeps the first click in each 300 ms window; a second tap 100 ms later is
        // ignored.
        RxView.clicks(findViewById<RelativeLayout>(R.id.rl_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (web_view.canGoBack()) {
                web_view.goBack()
            } else {
                finish()
            }
        }
        title = intent.getStringExtra("web_view_title") ?: ""
        url = intent.getStringExtra("web_view_url") ?: ""
        findViewById<TextView>(R.id.tv_title).setText(title)
        val setting = web_view.settings
        // Drops any interface registered under this name before the page's own bridge is added.
        web_view.removeJavascriptInterface("searchBoxJavaBredge_")
        // Page scripts call android.get(json); onDestroy removes the interface by this same name.
        web_view.addJavascriptInterface(InJavaScript(), "android")
        setting.javaScriptEnabled = true
        setting.allowFileAccess = true
        setting.setSupportZoom(true)
        setting.builtInZoomControls = true
        setting.displayZoomControls = false
        setting.useWideViewPort = true
        setting.loadWithOverviewMode = true //缩放至屏幕的大小
        if (setting != null) {
            // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all
            // of it.
            setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        // An empty client keeps link navigation inside web_view instead of opening an external
        // browser.
        web_view.webViewClient = object : WebViewClient() {}
        web_view.loadUrl(url)
        RxView.clicks(btn_customer).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            // Taps while logged out do nothing.
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/CustomCenterActivity")
                        .withString("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                        .withString("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                        .navigation(this)
            }
        }

    }

    class InJavaScript {
        @JavascriptInterface
        operator fun get(data: String?) {
            LogUtils.i("js_bridge", data)
            if (data != null) {
                try {
                    // Expects a JSON object with a string array arr and an index, for example
                    // {"arr":["a.jpg","b.jpg"],"index":"1"}; malformed input throws and is only
                    // logged.
                    val participants: List<String> = GsonUtils.fromJson<List<*>>(JsonUtils.getString(data, "arr"), GsonUtils.getListType(String::class.java)) as List<String>
                    val index = JsonUtils.getString(data, "index")
                    // EventEnum constants are single shared objects, so value and value2 set here
                    // are replaced by the next post.
                    EventBus.getDefault().post(EventEnum.EXPERIENCE_IMG_CLICK.apply {
                        value = participants
                        value2 = index
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        web_view.onResume()
    }

    override fun onPause() {
        web_view.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Loading a blank page first stops the current page before the bridge is removed and the
        // view destroyed.
        web_view.loadUrl("about:blank")
        web_view.removeJavascriptInterface("android")
        web_view.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: EventEnum) {
        when (e) {
            EventEnum.EXPERIENCE_IMG_CLICK -> {
                // The type checks guard the untyped fields on the shared enum; a non-numeric index
                // makes toInt throw, so the preview is skipped.
                if (e.value != null && e.value2 != null && e.value is MutableList<*> && e.value2 is String && web_view != null) {
                    try {
                        ImageShowUtils.showPreviewImg(mActivity, web_view, e.value as MutableList<String>, e.value2.toString().toInt(), false, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
            }
        }
    }
}
