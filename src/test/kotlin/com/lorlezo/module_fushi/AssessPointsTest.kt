package com.lorlezo.module_fushi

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
}
