package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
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
        AppHost.open("/online/TiKuOnlineYearIntroActivity") {
            it.withString("title", "历年真题").withString("child_title", "2024年").withString("chapter_id", "21")
                .withString("chapter_parent_id", "20").withString("tab_key", "year").withString("tab_type", "1")
                .withString("app_id", "7").withString("app_type", "1")
        }

        val intro = AppHost.sent("tiku/get_year_intro_data")
        assertEquals("21", intro.param("chapter_id"))
        assertEquals("year", intro.param("tab_key"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("2024年执业药师真题"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("120 题"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("90分钟"))
    }
}
