package com.lorlezo.module_find

import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 69: a product's reviews. */
@RunWith(RobolectricTestRunner::class)
class GoodsAppraiseTest {
    @Test
    fun reviewsAreShown() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/find"))
        AppHost.server.clearRequests()
        AppHost.open("/find/GoodsAppraiseActivity") { it.withString("goods_id", "88") }
        AppHost.idle()

        assertEquals("88", AppHost.server.requests.last { it.path.endsWith("pay/get_goods_comment") }.param("goods_id"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("课程讲得很清楚") })
    }
}
