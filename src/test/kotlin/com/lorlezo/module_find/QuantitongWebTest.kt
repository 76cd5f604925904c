package com.lorlezo.module_find

import com.lorlezo.host.AppHost
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 70: the partner's H5 service page. */
@RunWith(RobolectricTestRunner::class)
class QuantitongWebTest {
    @Test
    fun partnerPageIsLoaded() {
        AppHost.pointAppAtServer()
        val activity = AppHost.open("/find/QuantitongWebActivity") { it.withString("url", "https://partner.example/service?x=1") }
        val url = activity.findViewById<WebView>(R.id.web_view).url
        assertTrue(url, url.startsWith("https://partner.example/service?x=1"))
    }
}
