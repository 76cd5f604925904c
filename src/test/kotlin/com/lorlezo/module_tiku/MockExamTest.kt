package com.lorlezo.module_tiku

import android.view.View
import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 21 (and 19's score): a mock-exam paper shows its introduction and size, and starting it loads the exam questions;
 * the last score's review shows the paper's questions and score, and the ranking is the exam's.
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
        AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.shows("2.0分") && AppHost.shows("共 2 题，您对 1 题，错 0 题"))

        screen.findViewById<View>(R.id.find_exam_introduce_rank).performClick()
        AppHost.startNext()
        assertEquals("5", AppHost.server.requests.last { it.path.endsWith("statistics/get_rank") }.param("exam_id"))
    }
}
