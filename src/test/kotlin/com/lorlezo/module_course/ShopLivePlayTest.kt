package com.lorlezo.module_course

import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 52: a recorded live class of a goods page asks for its play auth and shows its title. */
@RunWith(RobolectricTestRunner::class)
class ShopLivePlayTest {
    @Test
    fun liveReplayAsksForItsPlayAuth() {
        CourseHost.start()
        AppHost.open("/course/ShopLivePlayActivity") { it.withString("vod_id", "vidA").withString("title", "药理学直播") }
        AppHost.idle()
        assertEquals("vidA", CourseHost.sent("course/aliyun_sts").param("aliyun_id"))
        CourseHost.shows("正在讲解：药理学直播")
    }
}
