package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_tiku_online.fragment.detail.TiKuDetailFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailChoiceMaterialFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 22: the exam points of a chapter, as the sheet's point list opens them (the chapter's answer card, then
 * /online/QuestionTestCenterActivity): the first point shows with its blanks empty, "显示答案" fills them in, collecting and leaving
 * are sent (the points seen go up as the learning record); a tag of the point opens its real questions, whose answers are sent.
 */
@RunWith(RobolectricTestRunner::class)
class ExamPointsTest {
    private fun point(id: String, examTitle: String, title: String, answers: String, real: String = "") =
        """{"question_id":"$id","exam_title":"$examTitle","title":"$title","blanks_answer":"$answers","type":"1","chapter_id":"11","sheet_id":"90","question_list":[$real]}"""

    private fun real(id: String, point: String, title: String, given: String = "") =
        """{"question_id":"$id","point_id":"$point","type":"1","s_num":"${id.last()}","title":"$title","answer":"B","user_answer":"$given",
            "option":[{"key":"A","value":"甲"},{"key":"B","value":"乙"}]}"""

    private fun page(v: View): String? = when (v) {
        is WebView -> shadowOf(v).lastLoadDataWithBaseURL?.data
        is ViewGroup -> (0 until v.childCount).mapNotNull { page(v.getChildAt(it)) }.firstOrNull { it.contains("感染首选") }
        else -> null
    }

    @Test
    fun showPointRevealCollectAndLeave() {
        PartBHost.start()
        PartBHost.answer("sheet/get_sheet_list_info", """{"sheet_id":"90","sheet_type":"80","sheet_title":"药理考点","is_level":"1","is_unlock":"1","tab_key":"chapter","tab_type":"4"}""")
        PartBHost.answer("tiku/get_tcchapter", """{"chapter_list":[
            {"chapter_id":"11","parent_id":"0","sheet_id":"90","title":"第一章 药理学","count":"2","question_num":"2"},
            {"chapter_id":"12","parent_id":"0","sheet_id":"90","title":"第二章 生理学","count":"1","question_num":"1"}]}""")
        PartBHost.answer("tiku/get_tcquestion_list", """{"material":[],"list":[${point("501", "考点：抗生素", "感染首选%s，过敏者用%s", "青霉素||红霉素",
            """{"number":"12","question_id":"701","point_id":"501"},{"number":"27","question_id":"702","point_id":"501"}""")},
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

        // a point's real questions (its tags), in the paper's question tab: the one tapped is answered and sent
        PartBHost.answer("tiku/get_tcreal_questions", """{"list":[${real("701", "501", "青霉素过敏可选？")},
            ${real("702", "501", "青霉素的主要不良反应是？")}, ${real("703", "502", "吗啡过量表现为？")}]}""")
        PartBHost.tap("27")
        val questions = AppHost.startNext() as FragmentActivity
        assertEquals("chapter", questions.intent.getStringExtra("tab_key"))
        assertTrue(AppHost.screen().toString(), AppHost.shows("2/2") && AppHost.shows("2.青霉素的主要不良反应是？"))
        val detail = questions.supportFragmentManager.fragments.filterIsInstance<TiKuDetailFragment>()[0]
        (detail.currentFragment as TiKuDetailChoiceMaterialFragment).run {
            findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(1).performClick()
            findViewById<View>(R.id.tv_submit)!!.performClick()
        }
        questions.onBackPressed()
        val realAnswers = PartBHost.sent("tiku/submit_tcreal_answer").param("answer")
        assertTrue(realAnswers, realAnswers.contains("\"question_id\":\"702\",\"answer\":\"B\""))
        assertTrue(questions.isFinishing)

        PartBHost.tap("返回")
        val record = PartBHost.sent("sheet/add_sheet_user_answer")
        assertEquals("90", record.param("sheet_id"))
        assertTrue(record.param("answer"), record.param("answer").contains("\"question_id\":\"501\""))
        assertTrue(screen.isFinishing)
    }

    /** The paper's "考点错题" tab: a chapter opens its real questions answered wrongly on the question page; their answers are sent. */
    @Test
    fun wrongTabOpensAndAnswersWrongRealQuestions() {
        PartBHost.start()
        PartBHost.answer("sheet/get_sheet_list_info", """{"sheet_id":"90","sheet_type":"80","sheet_title":"药理考点","is_level":"1","is_unlock":"1"}""")
        PartBHost.answer("tiku/get_tcchapter", """{"chapter_list":[
            {"chapter_id":"11","parent_id":"0","sheet_id":"90","title":"第一章 药理学","count":"4","question_num":"4","wrong_num":"2"},
            {"chapter_id":"12","parent_id":"0","sheet_id":"90","title":"第二章 生理学","count":"1","question_num":"1","wrong_num":"1"}]}""")
        PartBHost.answer("tiku/get_tcreal_questions", """{"list":[${real("801", "501", "阿莫西林属于？", "A")},
            ${real("802", "501", "头孢属于？", "B")}, ${real("803", "502", "芬太尼属于？", "A")}, ${real("804", "502", "曲马多属于？")}]}""")
        PartBHost.answer("tiku/get_enter_question_answers", "[]")
        AppHost.open("/module_tiku/TestSheetDetailsActivity") {
            it.withString("sheet_id", "90").withString("sheet_type", "80").withString("app_id", "1").withString("app_type", "1")
        }
        PartBHost.settle()
        PartBHost.tap("考点错题")
        PartBHost.tap("2题")
        // the two answered wrongly, on the question page, to be answered again
        val questions = AppHost.startNext() as FragmentActivity
        assertTrue(AppHost.screen().toString(), AppHost.shows("1/2") && AppHost.shows("1.阿莫西林属于？"))
        val detail = questions.supportFragmentManager.fragments.filterIsInstance<TiKuDetailFragment>()[0]
        (detail.currentFragment as TiKuDetailChoiceMaterialFragment).run {
            findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(1).performClick()
            findViewById<View>(R.id.tv_submit)!!.performClick()
        }
        questions.onBackPressed()
        val sent = PartBHost.sent("tiku/submit_tcreal_answer")
        assertEquals("90", sent.param("sheet_id"))
        assertTrue(sent.param("answer"), sent.param("answer").contains("\"question_id\":\"801\",\"answer\":\"B\""))
        assertTrue(questions.isFinishing)
    }
}
