package com.lorlezo.module_tiku

import android.widget.EditText
import android.view.View
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 38: report an error in a question; the report goes to the server and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class ErrorReportTest {
    @Test
    fun reportIsSentForTheQuestion() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/tiku"))
        AppHost.server.clearRequests()
        val screen = AppHost.open("/module_tiku/ErrorCorrectionActivity") {
            it.withString("question_id", "101").withString("sheet_id", "5").withString("sheet_type", "60")
                .withString("app_id", "7").withString("app_type", "1").withString("tab_key", "sheet")
        }
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("题目有误") })

        screen.findViewById<EditText>(R.id.et_title).setText("选项B的剂量写错了")
        screen.findViewById<View>(R.id.tv_submit).performClick()
        AppHost.idle()

        val report = AppHost.server.requests.last { it.path.endsWith("ad/add_error_correction") }
        assertEquals("101", report.param("question_id"))
        assertEquals("5", report.param("sheet_id"))
        assertEquals("选项B的剂量写错了", report.param("content_title"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun failedReportIsToldAndTheScreenStays() {
        AppHost.pointAppAtServer()
        val data = java.nio.file.Files.createTempDirectory("tiku").toFile()
        File("src/test/resources/data/tiku").copyRecursively(data)
        File(data, "ad/add_error_correction.json").apply { parentFile.mkdirs() }.writeText(LibModelTestKit.refusal("提交失败"))
        AppHost.server.setDataDir(data)
        AppHost.server.clearRequests()
        val screen = AppHost.open("/module_tiku/ErrorCorrectionActivity") {
            it.withString("question_id", "101").withString("sheet_id", "5").withString("sheet_type", "60")
                .withString("app_id", "7").withString("app_type", "1").withString("tab_key", "sheet")
        }
        screen.findViewById<EditText>(R.id.et_title).setText("选项B的剂量写错了")
        screen.findViewById<View>(R.id.tv_submit).performClick()
        AppHost.idle()

        AppHost.server.requests.last { it.path.endsWith("ad/add_error_correction") }
        assertEquals(" 纠错提交失败，请稍后重试~", LibModelTestKit.lastToast())
        assertFalse(screen.isFinishing)
    }
}
