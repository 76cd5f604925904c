package com.lorlezo.module_tiku

import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 20: the wrong questions of a paper with chapters, listed by chapter with their count. */
@RunWith(RobolectricTestRunner::class)
class SheetWrongTest {
    @Test
    fun wrongQuestionsAreListedByChapter() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/tiku"))
        AppHost.server.clearRequests()
        AppHost.open("/module_tiku/TiKuSheetWrongActivity") {
            it.withString("sheet_id", "5").withString("sheet_type", "60").withString("level", "1")
                .withString("app_id", "7").withString("app_type", "1")
        }

        val chapters = AppHost.server.requests.last { it.path.endsWith("sheet/get_sheet_chapter") }
        assertEquals("1", chapters.param("is_wrong"))
        assertEquals("0", chapters.param("is_coll"))
        assertEquals("5", chapters.param("sheet_id"))
        val screen = AppHost.screen()
        assertTrue(screen.toString(), screen.any { it.contains("第一章 药理学") })
        assertTrue(screen.toString(), screen.any { it.contains("2道 >") })
        assertTrue(screen.toString(), screen.any { it.contains("我的错题") })
    }
}
