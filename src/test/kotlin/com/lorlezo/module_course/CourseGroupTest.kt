package com.lorlezo.module_course

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 47: a course group (from the course tab or My courses) lists its courses. */
@RunWith(RobolectricTestRunner::class)
class CourseGroupTest {
    @Test
    fun groupListsItsCourses() {
        CourseHost.start()
        AppHost.open("/course/CourseGroupActivity") { it.withString("group_id", "9").withString("title", "药学组") }
        AppHost.idle()
        val list = CourseHost.sent("course/get_collection_list")
        assertEquals("9", list.param("gather_id"))
        assertEquals("0", list.param("is_pay"))
        CourseHost.shows("药学组")
        CourseHost.shows("药理学精讲")
    }
}
