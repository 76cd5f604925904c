package com.lorlezo.module_tiku

import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 39: a textbook paper lists its chapters of lectures and how many lectures it has. */
@RunWith(RobolectricTestRunner::class)
class TextbooksTest {
    @Test
    fun textbookChaptersAreListed() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/tiku"))
        AppHost.server.clearRequests()
        AppHost.open("/tiku/CustomsClearanceTextbooksActivity") {
            it.withString("sheet_id", "9").withString("sheet_type", "70").withString("app_id", "7").withString("app_type", "1")
        }

        assertEquals("9", AppHost.server.requests.last { it.path.endsWith("tiku/get_lecture_chapter") }.param("sheet_id"))
        assertEquals("70", AppHost.server.requests.last { it.path.endsWith("sheet/get_sheet_list_info") }.param("sheet_type"))
        val screen = AppHost.screen()
        assertTrue(screen.toString(), screen.any { it.contains("第一章 海关概论") })
        assertTrue(screen.toString(), screen.any { it.contains("第二章 报关单填制") })
        assertTrue(screen.toString(), screen.any { it.contains("总小节数3节") })
    }
}
