package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import com.lorlezo.module_tiku_online.activity.TiKuOnlineAnswerCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 17: a chapter's answer card loads its questions and shows how many are done. */
@RunWith(RobolectricTestRunner::class)
class AnswerCardTest {
    @Test
    fun cardShowsChapterProgress() {
        OnlineHost.start()
        OnlineHost.open(TiKuOnlineAnswerCardActivity::class.java, "title" to "第一章 药理学", "chapter_id" to "11",
                "tab_key" to "chapter", "tab_type" to "4", "app_id" to "7", "app_type" to "1")

        val card = OnlineHost.sent("tiku/get_home_answer_card_data")
        assertEquals("11", card.param("child_id"))
        assertEquals("30007", card.param("user_id"))
        assertTrue(AppHost.screen().toString(), OnlineHost.shows("已做 1 / 2 题"))
        assertTrue(AppHost.screen().toString(), OnlineHost.shows("继续答题"))
    }
}
