package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 27: the textbook list shows the books of the exam; a book's chapters list its chapters with their question counts. */
@RunWith(RobolectricTestRunner::class)
class BookChaptersTest {
    @Test
    fun booksAndTheirChapters() {
        PartBHost.start()
        PartBHost.answer("tiku/book/get_book_list", """[
            {"id":"7","title":"内科学精讲","is_unlock":"1"},
            {"id":"8","title":"外科学题集","is_unlock":"0","and_url":""}]""")
        // as a menu link of the question bank opens /online/BookListActivity (the scan of a book's code adds form_type 1005)
        AppHost.open("/online/BookListActivity") { it.withString("app_id", "1").withString("app_type", "1") }
        PartBHost.settle()
        assertEquals("1", PartBHost.sent("tiku/book/get_book_list").param("is_all"))
        PartBHost.see("内科学精讲")
        PartBHost.see("外科学题集")

        // the chapters of book 7, as the list (or its details page) opens /online/BookChaptersActivity
        PartBHost.answer("tiku/book/get_book_chapter", """[
            {"chapter_id":"71","title":"第一章 呼吸系统","count":"12","level":0},
            {"chapter_id":"72","title":"第二章 循环系统","count":"0","level":0}]""")
        AppHost.open("/online/BookChaptersActivity") {
            it.withString("book_id", "7").withString("app_id", "1").withString("app_type", "1")
                .withString("title", "内科学精讲").withString("wrong_type", "default").withString("tab_key", "chapter")
        }
        PartBHost.settle()
        val request = PartBHost.sent("tiku/book/get_book_chapter")
        assertEquals("7", request.param("book_id"))
        assertEquals("1", request.param("chapter_type"))
        PartBHost.see("第一章 呼吸系统")
        assertTrue(AppHost.shows("12道"))
        PartBHost.see("内科学精讲")
    }
}
