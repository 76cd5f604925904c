package com.lorlezo.module_tiku

import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 40: news and regulations, a list per tab with the pinned items on top. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    @Test
    fun regulationsTabShowsPinnedAndListedNews() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/tiku"))
        AppHost.server.clearRequests()
        AppHost.open("/module_tiku/DispensingNewsActivity") { it.withString("app_id", "7").withString("app_type", "1") }

        val list = AppHost.server.requests.first { it.path.endsWith("information/get_information") }
        assertEquals("1", list.param("is_top"))
        assertEquals("7", list.param("app_id"))
        val screen = AppHost.screen()
        assertTrue(screen.toString(), screen.any { it.contains("2026年执业药师考试大纲发布") })
        assertTrue(screen.toString(), screen.any { it.contains("置顶：报名时间通知") })
        assertTrue(screen.toString(), screen.any { it.contains("政策法规") })
    }
}
