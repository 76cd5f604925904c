package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import com.lorlezo.module_tiku_online.activity.TiKuOnlineYearIntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 18: a past paper's introduction: questions, score, time and takers, from tiku/get_year_intro_data. */
@RunWith(RobolectricTestRunner::class)
class YearPaperTest {
    @Test
    fun yearPaperShowsItsIntroduction() {
        OnlineHost.start()
        OnlineHost.open(TiKuOnlineYearIntroActivity::class.java, "title" to "历年真题", "child_title" to "2024年",
                "chapter_id" to "21", "chapter_parent_id" to "20", "tab_key" to "year", "tab_type" to "1",
                "app_id" to "7", "app_type" to "1")

        val intro = OnlineHost.sent("tiku/get_year_intro_data")
        assertEquals("21", intro.param("chapter_id"))
        assertEquals("year", intro.param("tab_key"))
        assertTrue(AppHost.screen().toString(), OnlineHost.shows("2024年执业药师真题"))
        assertTrue(AppHost.screen().toString(), OnlineHost.shows("120 题"))
        assertTrue(AppHost.screen().toString(), OnlineHost.shows("90分钟"))
    }
}
