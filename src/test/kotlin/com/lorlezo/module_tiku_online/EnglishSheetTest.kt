package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 33: the English vocabulary sheet shows its title, description and study progress from voca/indexdata. */
@RunWith(RobolectricTestRunner::class)
class EnglishSheetTest {
    @Test
    fun vocabularySheet() {
        PartBHost.start()
        PartBHost.answer("voca/indexdata", """{"sheet_id":"300","sheet_title":"考研核心词汇","desc":"五千词",
            "question_num":"5000","answer_num":"120","is_unlock":"1","unlock_type":"2","is_level":"1"}""")
        // /on/ESActivity, as ARouterUtils starts it for a vocabulary sheet
        AppHost.open("/on/ESActivity") {
            it.withString("sheet_id", "300").withBoolean("is_from_course", false).withString("app_id", "1").withString("app_type", "1")
        }
        PartBHost.settle()
        val request = PartBHost.sent("voca/indexdata")
        assertEquals("300", request.param("sheet_id"))
        assertEquals("0", request.param("course_is_unlock"))
        PartBHost.see("考研核心词汇")
        PartBHost.see("五千词")
        PartBHost.see("学习进度：120 /5000词")
    }
}
