package com.lorlezo.module_course

import com.haibin.calendarview.CalendarView
import com.lorlezo.host.AppHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 52: live classes, from the live calendar to a booking, and a recorded live class of a goods page. */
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

    @Test
    @Config(qualifiers = "h900dp") // the calendar and the day's rows in view
    fun calendarShowsTheDaysLivesAndBooks() {
        CourseHost.start()
        val day = java.util.Calendar.getInstance().apply { set(java.util.Calendar.HOUR_OF_DAY, 20) }
        fun at(days: Int) = (day.timeInMillis / 1000 + days * 86400L).toString()
        fun live(id: String, name: String, started: String, unlock: String) =
            """{"id":"$id","name":"$name","title":"药理学","cate_id":"3$id","is_chapter":"0","started":"$started","ended":"$started","is_on_air":"0","is_make":"0","is_unlock":"$unlock","unlock_type":"10"}"""
        File(CourseHost.data, "course/get_live_list.json").writeText("""{"code":"200","message":"","data":[""" +
            live("1", "今日直播一", at(0), "1") + "," + live("2", "今日直播二", at(0), "0") + "," + live("3", "明日直播", at(1), "1") + "]}")
        val activity = AppHost.open("/course/CourseLiveListActivity")
        CourseHost.sent("course/get_live_list")
        val calendar = activity.findViewById<CalendarView>(R.id.calendarView)
        assertTrue(calendar.selectedCalendar.hasScheme())
        CourseHost.shows("今日直播二")
        assertFalse(AppHost.shows("明日直播"))

        CourseHost.tap(activity, "预约")
        assertEquals("1", CourseHost.sent("course/add_live_make").param("live_id"))
        CourseHost.shows("已预约")
        CourseHost.tap(activity, "预约") // the locked one goes to its goods
        assertEquals("32", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("goods_id"))

        val next = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, 1) }
        calendar.scrollToCalendar(next.get(java.util.Calendar.YEAR), next.get(java.util.Calendar.MONTH) + 1, next.get(java.util.Calendar.DAY_OF_MONTH))
        AppHost.idle()
        CourseHost.shows("明日直播")
    }
}
