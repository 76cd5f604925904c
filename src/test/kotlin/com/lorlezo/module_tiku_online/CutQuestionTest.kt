package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 29: the questions marked to skip are listed by chapter, per question tab. */
@RunWith(RobolectricTestRunner::class)
class CutQuestionTest {
    @Test
    fun cutQuestionsListedByChapter() {
        OnlineHost.start()
        OnlineHost.homeTabs()
        AppHost.open("/online/CutQuestionActivity") { it.withString("app_id", "7").withString("app_type", "1") }

        val chapters = AppHost.sent("tiku/get_cut_question_chapters")
        assertEquals("chapter", chapters.param("tab_key"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("第二章 药物化学"))
    }
}
