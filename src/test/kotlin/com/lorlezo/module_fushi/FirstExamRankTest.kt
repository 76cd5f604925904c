package com.lorlezo.module_fushi

import android.widget.EditText
import android.widget.TextView
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 61: enter the first-exam score and see the ranking. */
@RunWith(RobolectricTestRunner::class)
class FirstExamRankTest {
    @Test
    fun scoreIsSentAndRankingShown() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/fushi"))
        AppHost.server.clearRequests()
        LibModelTestKit.logIn()
        val cj = AppHost.open("/module_fushi/ChuShiCJActivity")
        cj.findViewById<android.view.View>(R.id.tv_check_cj).performClick()
        AppHost.idle()

        val material = AppHost.startNext()
        // the earlier score was turned down: its dialog leads back to the filled-in form
        clickText("返回修改")
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("北京协和医学院") })
        // a lone dot, which the score check leaves in place, counts as nothing in the total
        val english = material.findViewById<EditText>(R.id.et_english)
        val restored = english.text.toString()
        english.setText(".")
        material.findViewById<EditText>(R.id.et_zhengzhi).setText("70")
        english.setText(restored)
        // a cleared field counts as nothing in the total at once
        english.setText("")
        val professional = material.findViewById<EditText>(R.id.et_zhuanye).text.toString().toDouble()
        assertEquals((70 + professional).toString(), material.findViewById<TextView>(R.id.tv_total_score).text.toString())
        english.setText(restored)
        material.findViewById<android.view.View>(R.id.tv_check_cj).performClick()
        AppHost.idle()
        clickText("确定提交")

        val sent = AppHost.server.requests.last { it.path.endsWith("user/first/add_ranking") }
        assertEquals("70", sent.param("political_score"))
        assertEquals("31", sent.param("school_id"))
        AppHost.startNext()
        assertTrue(AppHost.server.requests.toString(), AppHost.server.requests.any { it.path.endsWith("user/first/get_user_ranking") })
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("报考专业：北京协和医学院·药学院·药剂学") })
    }
}
