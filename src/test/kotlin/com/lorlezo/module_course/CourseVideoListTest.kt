package com.lorlezo.module_course

import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.module_course.activity.NetVideoPlayActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 48: the course catalogue plays a tapped chapter in the player screen. */
@RunWith(RobolectricTestRunner::class)
class CourseVideoListTest {
    @Test
    fun catalogueOpensTheTappedVideo() {
        CourseHost.start()
        val page = AppHost.open("/course/CourseVideoListActivity") { it.withString("cate_id", "5") }
        AppHost.idle()
        assertEquals("5", CourseHost.sent("course/get_course_info").param("course_id"))
        assertEquals("5", CourseHost.sent("course/get_cate_vod_list").param("course_id"))
        CourseHost.shows("药理学")
        // A chapter that holds videos plays as a whole, from the last watched (or first) video.
        CourseHost.tap(page, "第一章 总论")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(NetVideoPlayActivity::class.java.name, intent.component!!.className)
        assertEquals("5", intent.getStringExtra("cate_id"))
        assertEquals("药理学", intent.getStringExtra("title"))
        val chapter = CourseHelper.playVodList[0].list!![0]
        assertEquals("c1", chapter.id)
        assertEquals(listOf("v11", "v12"), chapter.list!!.map { it.id })
    }
}
