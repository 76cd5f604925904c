package com.lorlezo.module_tiku

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 19: open a paper, pick its chapter and see the answer card with what was done. */
@RunWith(RobolectricTestRunner::class)
class SheetPaperTest {
    @Test
    fun paperChapterOpensItsAnswerCard() {
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/tiku"))
        AppHost.server.clearRequests()
        val paper = AppHost.open("/module_tiku/TiKuSheetDetailsActivity") {
            it.withString("sheet_id", "5").withString("sheet_type", "60").withString("app_id", "7").withString("app_type", "1")
        }
        assertEquals("5", AppHost.server.requests.first { it.path.endsWith("sheet/get_sheet_list_info") }.param("sheet_id"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("2025模拟卷") })
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("第一章 药理学") })

        val list = paper.findViewById<RecyclerView>(R.id.rv_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppHost.idle()
        AppHost.startNext()

        val questions = AppHost.server.requests.last { it.path.endsWith("sheet/get_sheet_question_list") }
        assertEquals("11", questions.param("chapter_id"))
        assertEquals("5", questions.param("sheet_id"))
        assertTrue(AppHost.screen().toString(), AppHost.screen().any { it.contains("已做 1 / 2 题") })
    }
}
