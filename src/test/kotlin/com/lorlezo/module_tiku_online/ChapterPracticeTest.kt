package com.lorlezo.module_tiku_online

import android.view.View
import com.lorlezo.host.AppHost
import com.lorlezo.module_tiku_online.activity.TiKuOnlineAnswerCardActivity
import com.lorlezo.module_tiku_online.activity.TiKuQuestionDetailsActivity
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
        OnlineHost.route("/online/TiKuQuestionDetailsActivity", TiKuQuestionDetailsActivity::class.java)
        val card = OnlineHost.open(TiKuOnlineAnswerCardActivity::class.java, "title" to "第一章 药理学", "chapter_id" to "11",
                "tab_key" to "chapter", "tab_type" to "4", "app_id" to "7", "app_type" to "1")
        card.findViewById<View>(R.id.tv_start).performClick()
        AppHost.idle()
        val detail = AppHost.startNext()
        assertTrue(AppHost.screen().toString(), OnlineHost.shows("2/2"))

        detail.findViewById<View>(R.id.tv_collect).performClick()
        AppHost.idle()
        val collect = OnlineHost.sent("ad/add_question_collect")
        assertEquals("102", collect.param("question_id"))
        assertEquals("chapter", collect.param("tab_key"))
    }
}
