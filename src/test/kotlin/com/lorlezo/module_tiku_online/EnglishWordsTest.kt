package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import com.lorlezo.module_my.MyHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 33: a word of the glossary (/on/EGActivity) opens the question screen (/on/EQActivity); "认识"
 * marks it known and shows its meaning and example, and leaving sends the answer to the server.
 */
@RunWith(RobolectricTestRunner::class)
class EnglishWordsTest {
    @Test
    fun knowAWordAndLeave() {
        PartBHost.start()
        PartBHost.answer("voca/get_chapter", """[{"id":"11","title":"Unit 1","question_num":"2","question_list":[
            {"question_id":"501","title":"abandon","subtitle":"v. 放弃","answer":"B","chapter_title":"Unit 1",
             "example_list":[{"example_id":"9","question_id":"501","title":"He abandoned the plan.","subtitle":"他放弃了计划。"}]},
            {"question_id":"502","title":"ability","subtitle":"n. 能力","answer":"B","chapter_title":"Unit 1"}]}]""")
        // /on/EGActivity, as the vocabulary sheet opens it
        AppHost.open("/on/EGActivity") {
            it.withString("sheet_id", "300").withString("app_id", "1").withString("app_type", "1")
                .withBoolean("chapter_level", false).withInt("position", 0)
        }
        PartBHost.settle()
        assertEquals("300", PartBHost.sent("voca/get_chapter").param("sheet_id"))
        PartBHost.see("共 2 词")
        PartBHost.see("0/2")
        PartBHost.tap("Unit 1")
        PartBHost.tap("abandon")
        val question = MyHost.next()
        PartBHost.see("1/2")
        PartBHost.tap("认识")
        PartBHost.see("v. 放弃")
        PartBHost.see("他放弃了计划。")
        PartBHost.see("改为不认识")
        question.onBackPressed()
        val sent = PartBHost.sent("voca/add_question_answer")
        assertEquals("300", sent.param("sheet_id"))
        assertTrue(sent.param("answer"), sent.param("answer").contains("\"question_id\":\"501\""))
        assertEquals("501", PartBHost.sent("voca/clear_wrong_answer").param("question_ids"))
        assertTrue(question.isFinishing)
    }

    @Test
    fun totalStaysWhenAnAnswerIsSaved() {
        PartBHost.start()
        PartBHost.answer("voca/get_chapter", """[{"id":"11","title":"Unit 1","question_num":"2","question_list":[
            {"question_id":"501","title":"abandon","subtitle":"v. 放弃","answer":"B","chapter_title":"Unit 1"},
            {"question_id":"502","title":"ability","subtitle":"n. 能力","answer":"B","chapter_title":"Unit 1"}]}]""")
        AppHost.open("/on/EGActivity") {
            it.withString("sheet_id", "300").withString("app_id", "1").withString("app_type", "1")
                .withBoolean("chapter_level", false).withInt("position", 0)
        }
        PartBHost.settle()
        PartBHost.see("共 2 词")
        // what the question screen posts once its answers are saved; the glossary splits its list again
        org.greenrobot.eventbus.EventBus.getDefault().post("ADD_EN_USER_ANSWER_SUCCESS")
        PartBHost.settle()
        PartBHost.see("共 2 词")
    }
}
