package com.lorlezo.module_course

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 50: the notes of a course are listed by chapter. */
@RunWith(RobolectricTestRunner::class)
class VideoNotesTest {
    @Test
    fun notesAreListedByChapter() {
        CourseHost.start()
        AppHost.open("/course/VideoNotesActivity") { it.withString("cate_id", "5").withString("title", "药理学") }
        AppHost.idle()
        assertEquals("5", CourseHost.sent("course/get_cate_note_list").param("course_id"))
        CourseHost.shows("第一章 总论")
    }
}
