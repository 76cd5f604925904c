package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import com.lorlezo.module_tiku_online.activity.CutQuestionActivity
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
        OnlineHost.open(CutQuestionActivity::class.java, "app_id" to "7", "app_type" to "1")

        val chapters = OnlineHost.sent("tiku/get_cut_question_chapters")
        assertEquals("chapter", chapters.param("tab_key"))
        assertTrue(AppHost.screen().toString(), OnlineHost.shows("第二章 药物化学"))
    }
}
