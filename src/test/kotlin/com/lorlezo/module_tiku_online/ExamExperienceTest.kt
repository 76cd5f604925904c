package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import android.view.View
import com.lorlezo.lib_model.util.SpMMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 32: an exam's stage shows its steps (with the days left) and the exam's comments; liking one is sent. */
@RunWith(RobolectricTestRunner::class)
class ExamExperienceTest {
    @Test
    fun stageStepsAndCommentsThenLike() {
        PartBHost.start()
        SpMMKVUtil.getInstance().encode("TK_EXAM_PROCESS", """{"exam":[{"id":"e1","title":"2026护士资格考试",
            "list":[{"id":"g1","title":"报名"},{"id":"g2","title":"考试"}]}]}""")
        PartBHost.answer("tiku/get_tkexam_process", """[{"title":"报名流程","list":[
            {"id":"p1","title":"网上报名","style_type":"1","red_text":"进行中","is_countdown":"1","end_time":"1766016000"}]}]""")
        PartBHost.answer("examlc/comment_list", """{"comment_count":"1","list":[
            {"comment_id":"c9","big_user_id":"20009","nickname":"考友乙","content":"去年一次就过了","digg_count":"2","is_digg":"0"}]}""")
        PartBHost.answer("examlc/digg", "{}")
        // as the exam search starts it, once it has kept TK_EXAM_PROCESS
        val screen = AppHost.open("/online/ExaminationProcessActivity") {
            it.withString("app_id", "1").withString("app_type", "1").withString("EXAM_ID", "e1").withString("child_id", "g1")
        }
        PartBHost.settle()
        assertEquals("g1", PartBHost.sent("tiku/get_tkexam_process").param("exam_id"))
        val comments = PartBHost.sent("examlc/comment_list")
        assertEquals("e1", comments.param("exam_id"))
        assertEquals("hot", comments.param("type"))
        PartBHost.see("报名流程")
        PartBHost.see("网上报名 （进行中）")
        PartBHost.see("(还剩3天截止)")
        PartBHost.see("去年一次就过了")

        screen.findViewById<View>(R.id.ll_f_c_digg).performClick()
        PartBHost.settle()
        assertEquals("c9", PartBHost.sent("examlc/digg").param("comment_id"))
        PartBHost.see("3")
    }
}
