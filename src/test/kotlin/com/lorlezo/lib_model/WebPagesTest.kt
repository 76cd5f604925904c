package com.lorlezo.lib_model

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import android.widget.FrameLayout
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.click
import com.lorlezo.host.AppHost.sent
import com.lorlezo.lib_model.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 9: H5 pages: the web view with its JS bridge, the customer-service page, the local page. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    @Test
    fun h5PageLoadsAndItsBridgeOpensAnotherPage() {
        LibModelTestKit.start()
        val page = AppHost.open("/module_model/WebViewActivity") {
            it.withString("web_view_title", "备考活动").withString("web_view_url", "https://h5.example/act")
        }
        assertTrue(AppHost.screen().any { it.contains("备考活动") })
        val web = systemWebView(page.findViewById(R.id.web_view))
        assertEquals("https://h5.example/act", shadowOf(web).lastLoadedUrl)

        (shadowOf(web).getJavascriptInterface("android") as WebViewActivity.InJavaScript).jumpUrl("https://h5.example/next")
        val next = AppHost.startNext()
        assertEquals("https://h5.example/next?is_night=0", next.intent.getStringExtra("web_view_url"))
    }

    @Test
    fun customerServicePageDialsTheServiceNumber() {
        LibModelTestKit.start()
        val page = AppHost.open("/module_model/CustomerWebViewActivity") { it.withString("web_view_url", "https://h5.example/help") }
        sent("tiku/get_before_or_after_custom_info")
        val dialer = Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-1234"))
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(dialer,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" } })
        page.click(R.id.ll_before_custom)
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:400-000-1234", dial.data.toString())
    }

    @Test
    fun localPageLoadsItsFile() {
        LibModelTestKit.start()
        val page = AppHost.open("/module_model/LocalWebViewActivity") {
            it.withString("web_view_title", "使用说明").withString("web_view_url", "file:///android_asset/guide.html")
        }
        assertTrue(AppHost.screen().any { it.contains("使用说明") })
        assertEquals("file:///android_asset/guide.html", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    /** The X5 view wraps the system WebView when the X5 core is not there, as here. */
    private fun systemWebView(x5: FrameLayout): WebView = (x5 as com.tencent.smtt.sdk.WebView).view as WebView
}
