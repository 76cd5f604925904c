package com.lorlezo.module_course

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 53: a question video asks for its play auth and shows the player. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayTest {
    @Test
    fun questionVideoAsksForItsPlayAuth() {
        CourseHost.start()
        AppHost.open("/course/VideoPlayActivity") { it.withString("video_vid_sts_url", "vidA") }
        AppHost.idle()
        assertEquals("vidA", CourseHost.sent("course/aliyun_sts").param("aliyun_id"))
        CourseHost.shows("关闭")
    }
}
