package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 24: the wrong-question book lists, per question tab, the chapters with wrong answers. */
@RunWith(RobolectricTestRunner::class)
class WrongBookTest {
    @Test
    fun wrongBookListsChaptersOfTab() {
        OnlineHost.start()
        OnlineHost.homeTabs()
        AppHost.open("/online/WrongQuestionActivity") { it.withString("app_id", "7").withString("app_type", "1").withString("title", "错题本") }

        val list = AppHost.sent("tiku/wrong/get_wrong_chapter_list")
        assertEquals("chapter", list.param("tab_key"))
        assertEquals("30007", list.param("user_id"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("第一章 药理学"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("3道 >"))
    }
}
