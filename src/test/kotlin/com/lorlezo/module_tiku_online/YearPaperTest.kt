package com.lorlezo.module_tiku_online

import android.view.View
import android.widget.TextView
import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Job 18: a past paper's introduction (questions, score, time and takers, from tiku/get_year_intro_data);
 * the exam opens its questions, each page with its own; after hand-in the introduction shows the new score.
 */
@RunWith(RobolectricTestRunner::class)
class YearPaperTest {
    @Test
    fun yearPaperShowsItsIntroduction() {
        OnlineHost.start()
        val screen = AppHost.open("/online/TiKuOnlineYearIntroActivity") {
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

        screen.findViewById<View>(R.id.btn_exam).performClick()
        AppHost.idle()
        val detail = AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.shows("1/4") && AppHost.shows("1.阿司匹林属于哪类药物？"))
        assertTrue(detail.findViewById<View>(R.id.rv_q_content).height > 0)
        repeat(3) { detail.findViewById<View>(R.id.tv_next).performClick(); AppHost.idle() }
        assertTrue(AppHost.screen().toString(), AppHost.shows("4/4") && AppHost.shows("4.维生素C是水溶性维生素。"))

        // the last answer asks to hand in; once the record is sent the intro asks again and shows the new score
        AppHost.server.setDataDir(File("src/test/resources/data/tiku_online/handed_in"))
        PartBHost.tap("A. 正确")
        PartBHost.tap("交卷")
        val record = PartBHost.sent("ad/add_exam_answer_record")
        assertEquals("21" to "2.0", record.param("chapter_id") to record.param("score"))
        assertTrue(detail.isFinishing)
        assertEquals("上次得分：2.0分", screen.findViewById<TextView>(R.id.tv_score_last).text.toString())
    }
}
