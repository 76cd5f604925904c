package com.lorlezo.module_tiku_online

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 27: the textbook list shows the books of the exam; a book opens its details, whose chapters list their question
 * counts; a chapter opens its sections, a section its questions; reached by a book's code, a section takes answers.
 */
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

        // the details of book 7, as tapping it in the list opens them
        PartBHost.answer("tiku/book/get_book_info", """{"id":"7","title":"内科学精讲","is_unlock":"1","type":"book","tab_key":"chapter"}""")
        PartBHost.answer("tiku/book/get_book_chapter", """[
            {"chapter_id":"71","title":"第一章 呼吸系统","count":"12","list":[
                {"chapter_id":"711","parent_id":"71","title":"第一节 肺炎","count":"8"},
                {"chapter_id":"712","parent_id":"71","title":"第二节 哮喘","count":"4"}]},
            {"chapter_id":"72","title":"第二章 循环系统","count":"6"}]""")
        PartBHost.tap("内科学精讲")
        AppHost.startNext()
        assertEquals("7", PartBHost.sent("tiku/book/get_book_info").param("book_id"))
        PartBHost.tap("章节练习")
        AppHost.startNext()
        val request = PartBHost.sent("tiku/book/get_book_chapter")
        assertEquals("7", request.param("book_id"))
        assertEquals("1", request.param("chapter_type"))
        assertTrue(AppHost.shows("12道"))
        PartBHost.tap("第一章 呼吸系统")
        PartBHost.tap("第一节 肺炎")
        val card = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("711", card.getStringExtra("chapter_id"))
        assertEquals("第一章 呼吸系统", card.getStringExtra("title"))

        // by the book's code (form_type 1005) a chapter without sections opens the answer entry; an answer entered is sent
        PartBHost.answer("tiku/book/get_book_question_list", """{"book_info":{"id":"7","is_unlock":"1","tab_key":"chapter"},
            "question_list":[{"question_id":"901","s_num":"1","answer":"A","type":"1","chapter_id":"711","option":[{"key":"A"},{"key":"B"}]},
            {"question_id":"902","s_num":"2","answer":"B","type":"1","chapter_id":"711","option":[{"key":"A"},{"key":"B"}]}]}""")
        AppHost.open("/online/BookChaptersActivity") {
            it.withString("book_id", "7").withString("app_id", "1").withString("app_type", "1").withInt("form_type", 1005)
        }
        PartBHost.settle()
        PartBHost.tap("第二章 循环系统")
        val entry = AppHost.startNext()
        assertEquals("72", PartBHost.sent("tiku/book/get_book_question_list").param("chapter_id"))
        PartBHost.tap("A")
        entry.findViewById<android.view.View>(R.id.btn_to_activate).performClick()
        PartBHost.settle()
        assertTrue(PartBHost.sent("ad/add_user_answer").param("answer"), PartBHost.sent("ad/add_user_answer").param("answer").contains("\"answer\":\"A\""))
    }
}
