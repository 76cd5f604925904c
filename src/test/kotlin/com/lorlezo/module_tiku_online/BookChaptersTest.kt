package com.lorlezo.module_tiku_online

import com.lorlezo.module_tiku_online.activity.BookChaptersActivity
import com.lorlezo.module_tiku_online.activity.BookListActivity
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
        PartBHost.open(BookListActivity::class.java, "app_id" to "1", "app_type" to "1")
        assertEquals("1", PartBHost.sent("tiku/book/get_book_list").param("is_all"))
        PartBHost.see("内科学精讲")
        PartBHost.see("外科学题集")

        // the chapters of book 7, as the list (or its details page) opens /online/BookChaptersActivity
        PartBHost.answer("tiku/book/get_book_chapter", """[
            {"chapter_id":"71","title":"第一章 呼吸系统","count":"12","level":0},
            {"chapter_id":"72","title":"第二章 循环系统","count":"0","level":0}]""")
        PartBHost.open(BookChaptersActivity::class.java, "book_id" to "7", "app_id" to "1", "app_type" to "1",
            "title" to "内科学精讲", "wrong_type" to "default", "tab_key" to "chapter")
        val request = PartBHost.sent("tiku/book/get_book_chapter")
        assertEquals("7", request.param("book_id"))
        assertEquals("1", request.param("chapter_type"))
        PartBHost.see("第一章 呼吸系统")
        assertTrue(PartBHost.shows("12道"))
        PartBHost.see("内科学精讲")
    }
}
