package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import com.lorlezo.module_tiku_online.activity.WrongQuestionActivity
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
        OnlineHost.open(WrongQuestionActivity::class.java, "app_id" to "7", "app_type" to "1", "title" to "错题本")

        val list = OnlineHost.sent("tiku/wrong/get_wrong_chapter_list")
        assertEquals("chapter", list.param("tab_key"))
        assertEquals("30007", list.param("user_id"))
        assertTrue(AppHost.screen().toString(), OnlineHost.shows("第一章 药理学"))
        assertTrue(AppHost.screen().toString(), OnlineHost.shows("3道 >"))
    }
}
