package com.lorlezo.module_tiku_online

import android.view.View
import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 16: from the answer card into the chapter's first open question (2 of 2); collecting it is sent to the server. */
@RunWith(RobolectricTestRunner::class)
class ChapterPracticeTest {
    @Test
    fun continueOpensFirstOpenQuestionAndCollects() {
        OnlineHost.start()
        val card = AppHost.open("/online/TiKuOnlineAnswerCardActivity") {
            it.withString("title", "第一章 药理学").withString("chapter_id", "11").withString("tab_key", "chapter")
                .withString("tab_type", "4").withString("app_id", "7").withString("app_type", "1")
        }
        card.findViewById<View>(R.id.tv_start).performClick()
        AppHost.idle()
        val detail = AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.shows("2/2"))

        detail.findViewById<View>(R.id.tv_collect).performClick()
        AppHost.idle()
        val collect = AppHost.sent("ad/add_question_collect")
        assertEquals("102", collect.param("question_id"))
        assertEquals("chapter", collect.param("tab_key"))
    }
}
