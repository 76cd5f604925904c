package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 22: the exam points of a chapter, as the sheet's point list opens them (the chapter's answer card, then
 * /online/QuestionTestCenterActivity): the first point shows with its blanks empty, "显示答案" fills them in, collecting and leaving
 * are sent (the points seen go up as the learning record).
 */
@RunWith(RobolectricTestRunner::class)
class ExamPointsTest {
    private fun point(id: String, examTitle: String, title: String, answers: String) =
        """{"question_id":"$id","exam_title":"$examTitle","title":"$title","blanks_answer":"$answers","type":"1","chapter_id":"11","sheet_id":"90"}"""

    private fun page(v: View): String? = when (v) {
        is WebView -> shadowOf(v).lastLoadDataWithBaseURL?.data
        is ViewGroup -> (0 until v.childCount).mapNotNull { page(v.getChildAt(it)) }.firstOrNull { it.contains("感染首选") }
        else -> null
    }

    @Test
    fun showPointRevealCollectAndLeave() {
        PartBHost.start()
        PartBHost.answer("sheet/get_sheet_list_info", """{"sheet_id":"90","sheet_type":"80","sheet_title":"药理考点","is_level":"1","is_unlock":"1"}""")
        PartBHost.answer("tiku/get_tcchapter", """{"chapter_list":[
            {"chapter_id":"11","parent_id":"0","sheet_id":"90","title":"第一章 药理学","count":"2","question_num":"2"},
            {"chapter_id":"12","parent_id":"0","sheet_id":"90","title":"第二章 生理学","count":"1","question_num":"1"}]}""")
        PartBHost.answer("tiku/get_tcquestion_list", """{"material":[],"list":[${point("501", "考点：抗生素", "感染首选%s，过敏者用%s", "青霉素||红霉素")},
            ${point("502", "考点：镇痛", "吗啡属于%s", "阿片类")}]}""")
        // the sheet of type 80 as the bank opens it; a chapter not yet studied opens its answer card, a point its page
        AppHost.open("/module_tiku/TestSheetDetailsActivity") {
            it.withString("sheet_id", "90").withString("sheet_type", "80").withString("app_id", "1").withString("app_type", "1")
        }
        PartBHost.settle()
        PartBHost.tap("第一章 药理学")
        val card = AppHost.startNext()
        assertEquals("11", PartBHost.sent("tiku/get_tcquestion_list").param("chapter_id"))
        card.findViewById<RecyclerView>(R.id.rv_answer_card).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val screen = AppHost.startNext()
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
