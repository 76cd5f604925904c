package com.lorlezo.module_tiku

import android.view.View
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.module_my.MyHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 21 (and 19's score): a mock-exam paper shows its introduction and size, and starting it loads the exam questions;
 * the last score's review shows the paper's score and parts, and its buttons open the analysis and the paper's ranking
 * (its users), both under the paper's title;
 * the exam's ranking lists the other candidates.
 */
@RunWith(RobolectricTestRunner::class)
class MockExamTest {
    @Test
    fun examIntroductionAndStart() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/tiku"))
        AppHost.server.clearRequests()
        val screen = AppHost.open("/tiku/FindExamIntroduceActivity") {
            it.withString("sheet_id", "5").withString("sheet_type", "50").withString("app_id", "7").withString("app_type", "1")
        }
        val info = AppHost.server.requests.last { it.path.endsWith("sheet/get_sheet_list_info") }
        assertEquals("5", info.param("sheet_id"))
        assertEquals("50", info.param("sheet_type"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().contains("#find_exam_introduce_content 全真模拟"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().contains("#find_exam_introduce_question_num 2题"))

        AppHost.server.clearRequests()
        screen.findViewById<View>(R.id.btn_normal).performClick()
        AppHost.idle()
        assertEquals("1", AppHost.server.requests.last { it.path.endsWith("sheet/get_sheet_question_list") }.param("is_sheet_exam"))

        screen.findViewById<View>(R.id.look_back_layout1).performClick()
        val review = AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.shows("2.0分") && AppHost.shows("共 2 题，您对 1 题，错 0 题"))
        // its parts (the list has room), then both buttons lead on: the analysis, the paper's ranking
        assertTrue(AppHost.screen().toString(), AppHost.shows("第一章 药理学") && AppHost.shows("第二章 药剂学"))
        assertTrue(review.findViewById<View>(R.id.rb_question).height > 0 && review.findViewById<View>(R.id.rb_rank).height > 0)
        MyHost.tap("查看解析", within = review)
        AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.shows("第1题"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().contains("#tv_title 2025模拟卷"))
        SharedPreferencesUtil.getInstance().putValue("isNightMode", true) // the ranking's avatars dim at night
        MyHost.tap("查看排行", within = review)
        AppHost.startNext()
        assertEquals("5", AppHost.sent("statistics/get_sheet_ranking_list").param("sheet_id"))
        // the paper's ranked users under the paper's title
        assertTrue(AppHost.screen().toString(), AppHost.screen().contains("#rank_title 2025模拟卷"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("药学达人") && AppHost.shows("临床新手"))

        screen.findViewById<View>(R.id.find_exam_introduce_rank).performClick()
        val rank = AppHost.startNext()
        assertEquals("5", AppHost.server.requests.last { it.path.endsWith("statistics/get_rank") }.param("exam_id"))
        // the other candidates (as many as the screen holds), with no school blocks of the target-college page
        assertTrue(AppHost.screen().toString(), AppHost.shows("小药师") && AppHost.shows("药学新人"))
        assertFalse(rank.findViewById<View>(R.id.rl_edit_user_info).isShown || rank.findViewById<View>(R.id.xrl_school).isShown)
    }
}
