package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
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
        AppHost.open("/online/TiKuOnlineAnswerCardActivity") {
            it.withString("title", "第一章 药理学").withString("chapter_id", "11").withString("tab_key", "chapter")
                .withString("tab_type", "4").withString("app_id", "7").withString("app_type", "1")
        }

        val card = AppHost.sent("tiku/get_home_answer_card_data")
        assertEquals("11", card.param("child_id"))
        assertEquals("30007", card.param("user_id"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("已做 0 / 4 题"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("开始答题"))
    }
}
