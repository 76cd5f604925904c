package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.activity.hospital_exam.HospitalExamReviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 35: the exam's question screen, opened as the detail screen opens it (its questions in
 * QuestionConstants); one choice answered moves on, handing in sends the paper and opens the review.
 */
@RunWith(RobolectricTestRunner::class)
class HospitalExamQuestionTest {
    @Test
    fun answerAndHandIn() {
        PartBHost.start()
        PartBHost.answer("api/sheet/add_sheet_answer", "{}")
        QuestionConstants.setQuestionList(GsonUtils.fromJson<List<QuestionBean>>("""[
            {"question_id":"9001","type":"1","s_num":"1","title":"成人正常体温是","answer":"A","score":"2",
             "option":[{"key":"A","value":"36.0-37.0℃"},{"key":"B","value":"37.5-38.5℃"}]},
            {"question_id":"9002","type":"1","s_num":"2","title":"静脉输液首选","answer":"B","score":"2",
             "option":[{"key":"A","value":"下肢静脉"},{"key":"B","value":"前臂浅静脉"}]}]""",
            GsonUtils.getListType(QuestionBean::class.java)))
        QuestionConstants.setMaterial(null)
        // /online/HospitalEQActivity, as the exam's details page starts it
        val activity = AppHost.open("/online/HospitalEQActivity") {
            it.withString("title", "三基考试").withString("sheet_id", "501").withLong("total_time", 5_400_000L)
                .withLong("limit_time", 0L).withString("CUT_SCREEN_COUNT", "3").withBoolean("IS_IMAGE_CAPTURE", false).withInt("position", 0)
        }
        PartBHost.settle()
        PartBHost.see("三基考试")
        PartBHost.see("剩余 01:")
        PartBHost.see("1/2")
        PartBHost.see("1.成人正常体温是")
        PartBHost.tap("A. 36.0-37.0℃")
        PartBHost.see("2/2")
        PartBHost.see("2.静脉输液首选")

        PartBHost.tap("交卷")
        PartBHost.see("您有1题未答，确定交卷吗？")
        PartBHost.tap("交卷")
        val sent = PartBHost.sent("api/sheet/add_sheet_answer")
        assertEquals("501", sent.param("sheet_id"))
        assertEquals("1", sent.param("right_count"))
        assertEquals("0", sent.param("wrong_count"))
        assertEquals("2.0", sent.param("score"))
        assertTrue(sent.param("answer_text"), sent.param("answer_text")!!.contains(""""question_id":"9001","answer":"A","is_right":"1""""))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HospitalExamReviewActivity::class.java.name, next.component?.className)
        assertEquals("501", next.getStringExtra("sheet_id"))
        assertTrue(activity.isFinishing)
    }

    /** The review of a handed-in paper whose answer info has no end time still shows the score. */
    @Test
    fun reviewWithoutEndTime() {
        PartBHost.start()
        PartBHost.answer("api/classify/get_sheet_explain", """{"user_answer_info":{"is_send":"1","is_pass":"1","score":"2","sheet_title":"三基考试",
            "right_count":"1","wrong_count":"0","no_answer_num":"1","cache_topic_num":"2","cache_total_score":"4","start_time":"1765843200"},
            "question_list":{"list":[],"question_type":[]}}""")
        AppHost.open("/online/HExamReviewActivity") { it.withString("sheet_id", "501") }
        PartBHost.settle()
        PartBHost.see("三基考试")
        PartBHost.see("2.0分")
    }
}
