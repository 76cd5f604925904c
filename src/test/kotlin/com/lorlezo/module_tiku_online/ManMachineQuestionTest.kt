package com.lorlezo.module_tiku_online

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.module_tiku_online.activity.MMTOneResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 36: a type-one paper is chosen, its question answered and handed in; the answer and score are sent. */
@RunWith(RobolectricTestRunner::class)
class ManMachineQuestionTest {
    @Test
    fun answerAndHandInTypeOnePaper() {
        PartBHost.start()
        PartBHost.answer("tiku/get_new_man_machine_tab_list", """[{"id":"1","title":"内科","list":[{"id":"11","title":"人机对话",
            "list":[{"id":"901","sheet_id":"901","sheet_title":"模拟卷一","sheet_type":"8","is_unlock":"1","exam_time":"60"}]}]}]""")
        PartBHost.answer("tiku/get_man_machine_questions", """[
            {"question_id":"701","s_num":"1","type":"1","test_type_show":"A1型题","title":"胸痛伴大汗最可能的诊断是","answer":"B","score":"2",
             "option":[{"key":"A","value":"肺炎"},{"key":"B","value":"心肌梗死"}]},
            {"question_id":"702","s_num":"2","type":"1","test_type_show":"A1型题","title":"首选的检查是","answer":"A","score":"2",
             "option":[{"key":"A","value":"心电图"},{"key":"B","value":"胸片"}]}]""")
        // /online/MMTypeOneActivity (the table's spelling), as its introduction page starts it
        AppHost.open("/online/MMTypeOneActivity") { it.withString("app_id", "1").withString("app_type", "1") }
        PartBHost.settle()
        PartBHost.tap("开始考试")
        PartBHost.tap("模拟卷一")
        assertEquals("901", PartBHost.sent("tiku/get_man_machine_questions").param("sheet_id"))

        val screen = AppHost.startNext()
        PartBHost.settle()
        PartBHost.see("模拟卷一")
        PartBHost.see("胸痛伴大汗最可能的诊断是")
        val options = screen.findViewById<RecyclerView>(R.id.recyclerView)
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        PartBHost.tap("交卷")
        PartBHost.tap("确认")

        val record = PartBHost.sent("sheet/add_sheet_answer_record")
        assertEquals("901", record.param("sheet_id"))
        assertEquals("2.0", record.param("score"))
        assertTrue(record.param("answer"), record.param("answer").contains("701"))
        val result = AppHost.startNext()
        assertTrue(result is MMTOneResultActivity)
        assertEquals("2.0", result.intent.getStringExtra("exam_score"))
    }
}
