package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 22: the exam points of a chapter, as the sheet's point list opens them (/online/QuestionTestCenterActivity with
 * the points handed on): the first point shows with its blanks empty, "显示答案" fills them in, collecting and leaving
 * are sent (the points seen go up as the learning record).
 */
@RunWith(RobolectricTestRunner::class)
class ExamPointsTest {
    private fun point(id: String, examTitle: String, title: String, answers: String) = QuestionBean().apply {
        question_id = id; exam_title = examTitle; this.title = title; blanks_answer = answers; type = "1"
        app_id = "1"; app_type = "1"; questionTiType = "1"; user_id = "30001"; chapter_id = "11"; tab_key = "sheet"; tab_type = "100"
    }

    private fun page(v: View): String? = when (v) {
        is WebView -> shadowOf(v).lastLoadDataWithBaseURL?.data
        is ViewGroup -> (0 until v.childCount).mapNotNull { page(v.getChildAt(it)) }.firstOrNull { it.contains("感染首选") }
        else -> null
    }

    @Test
    fun showPointRevealCollectAndLeave() {
        PartBHost.start()
        QuestionConstants.setQuestionList(mutableListOf(point("501", "考点：抗生素", "感染首选%s，过敏者用%s", "青霉素||红霉素"),
            point("502", "考点：镇痛", "吗啡属于%s", "阿片类")))
        val screen = AppHost.open("/online/QuestionTestCenterActivity") {
            it.withString("title", "第一章 药理学").withString("chapter_id", "11").withString("sheet_id", "90")
                .withString("sheet_type", "80").withString("app_id", "1").withString("app_type", "1").withInt("position", 0)
                .withString("tab_key", "sheet").withString("tab_type", "100")
        }
        PartBHost.settle()
        assertTrue(AppHost.shows("考点：抗生素"))
        val root = screen.window.decorView
        assertTrue(page(root)!!.contains("感染首选") && !page(root)!!.contains("青霉素"))

        PartBHost.tap("显示答案")
        assertTrue(AppHost.shows("隐藏答案"))
        assertTrue(page(root)!!.contains("青霉素") && page(root)!!.contains("红霉素"))

        PartBHost.tap("收藏")
        val collect = PartBHost.sent("sheet/add_sheet_question_collect")
        assertEquals("501", collect.param("question_id"))
        assertEquals("1", collect.param("is_collect"))
        assertTrue(AppHost.shows("已收藏"))

        PartBHost.tap("返回")
        val record = PartBHost.sent("sheet/add_sheet_user_answer")
        assertEquals("90", record.param("sheet_id"))
        assertTrue(record.param("answer"), record.param("answer").contains("\"question_id\":\"501\""))
        assertTrue(screen.isFinishing)
    }
}
