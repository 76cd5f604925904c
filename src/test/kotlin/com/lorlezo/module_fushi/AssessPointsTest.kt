package com.lorlezo.module_fushi

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.row
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 62: assess exam points: pick a sheet, judge a question, submit and see the score page. */
@RunWith(RobolectricTestRunner::class)
class AssessPointsTest {
    @Test
    fun judgedAnswerIsSubmittedAndScoreShown() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/fushi"))
        AppHost.server.clearRequests()
        val list = AppHost.open("/module_fushi/AssessPointsActivity")
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("2026药学综合估分") })
        // row 0 is the list's header
        list.findViewById<RecyclerView>(R.id.rv_assess_points).row(1).findViewById<android.view.View>(R.id.xll_a_access_points).performClick()
        AppHost.idle()

        val questions = AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("阿司匹林的作用机制是什么") })
        val rv = questions.findViewById<RecyclerView>(R.id.rv_a_p_q)
        rv.row(0).findViewById<android.view.View>(R.id.xll_a_a_p_wrong).performClick()
        AppHost.idle()
        rv.row(1).findViewById<android.view.View>(R.id.rb_a_a_p_commit).performClick()
        AppHost.idle()

        val sent = AppHost.server.requests.last { it.path.endsWith("tiku/commit_apqanswer") }
        assertEquals("601", sent.param("sheet_id"))
        assertTrue(sent.param("answer_json"), sent.param("answer_json")!!.contains("9001"))
        AppHost.startNext()
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("查看成绩") })
    }

    @Test
    fun lonePointAsSelfScoreIsSubmittedAsNoScore() {
        AppHost.pointAppAtServer()
        val data = java.nio.file.Files.createTempDirectory("fushi").toFile()
        File("src/test/resources/data/fushi").copyRecursively(data)
        File(data, "tiku/get_assess_points_question_list.json").writeText("""{"code":"200","message":"","server_time":"1765843200","data":{"list":[{"question_id":"9002","s_num":"1","type":"4","title":"简述阿司匹林的不良反应","explainn":"","answer":"","score":"10"}]}}""")
        AppHost.server.setDataDir(data)
        AppHost.server.clearRequests()
        val list = AppHost.open("/module_fushi/AssessPointsActivity")
        list.findViewById<RecyclerView>(R.id.rv_assess_points).row(1).findViewById<android.view.View>(R.id.xll_a_access_points).performClick()
        AppHost.idle()

        val rv = AppHost.startNext().findViewById<RecyclerView>(R.id.rv_a_p_q)
        rv.row(0).findViewById<EditText>(R.id.et_a_a_p_e_score).setText(".")
        rv.scrollToPosition(1)
        rv.layout(0, 0, 480, 800)
        rv.row(1).findViewById<android.view.View>(R.id.rb_a_a_p_commit).performClick()
        AppHost.idle()

        assertEquals("0.0", AppHost.server.requests.last { it.path.endsWith("tiku/commit_apqanswer") }.param("score"))
    }
}
