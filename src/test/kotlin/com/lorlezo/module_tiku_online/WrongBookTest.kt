package com.lorlezo.module_tiku_online

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 24: the wrong-question book lists, per question tab, the chapters with wrong answers; a chapter opens its card. */
@RunWith(RobolectricTestRunner::class)
class WrongBookTest {
    @Test
    fun wrongBookListsChaptersOfTab() {
        OnlineHost.start()
        OnlineHost.homeTabs()
        val screen = AppHost.open("/online/WrongQuestionActivity") { it.withString("app_id", "7").withString("app_type", "1").withString("title", "错题本") }

        val list = AppHost.sent("tiku/wrong/get_wrong_chapter_list")
        assertEquals("chapter", list.param("tab_key"))
        assertEquals("30007", list.param("user_id"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("第一章 药理学"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("3道 >"))

        screen.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        AppHost.idle()
        AppHost.startNext()
        val card = AppHost.sent("tiku/wrong/get_wrong_answer_card_data")
        assertEquals(listOf("11", "7", "1", "30007"), listOf("child_id", "app_id", "app_type", "user_id").map { card.param(it) })
    }
}
