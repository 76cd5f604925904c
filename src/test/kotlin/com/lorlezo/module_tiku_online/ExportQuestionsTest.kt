package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 28: exporting a book's wrong questions sends the book and the chosen chapters. */
@RunWith(RobolectricTestRunner::class)
class ExportQuestionsTest {
    @Test
    fun exportBookChapters() {
        PartBHost.start()
        PartBHost.answer("tiku/book/request_book_export", "\"https://files.example/export/7.pdf\"")
        AppHost.open("/online/ExportQuestionActivity") {
            it.withString("book_id", "7").withString("app_id", "1").withString("app_type", "1").withString("chapter_id", "71,72")
        }
        PartBHost.settle()
        PartBHost.tap("立即导出")
        val request = PartBHost.sent("tiku/book/request_book_export")
        assertEquals("7", request.param("book_id"))
        assertEquals("71,72", request.param("chapter_ids"))
    }
}
