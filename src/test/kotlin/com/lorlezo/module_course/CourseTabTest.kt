package com.lorlezo.module_course

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_my.MyHost
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.activity.CourseTypeListActivity
import com.lorlezo.module_course.fragment.ReCommentFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 46: the course tab (tab 1 of the home screen) loads its categories and the last watched video; the
 * selected category lists its courses (CourseHomeItemFragment), and the category button opens them all; the home
 * shows the course tab at once for a bank with a course.
 */
@RunWith(RobolectricTestRunner::class)
class CourseTabTest {
    /** Stands in for the home screen's page holder: tab 1's fragment. */
    class Tab1Host : BaseFragmentActivity() {
        override fun initFragment(): Fragment = ReCommentFragment()
    }

    @Test
    fun courseTabShowsCategoriesAndCourses() {
        CourseHost.start()
        val tab = Robolectric.buildActivity(Tab1Host::class.java).setup().get()
        AppHost.idle(3000)
        // The tab asks for its categories and for the last watched video (the "continue" bar).
        CourseHost.sent("course/cate_list")
        CourseHost.sent("course/get_vod_continue")
        CourseHost.shows("执业药师")
        // The selected category's page pulls its course list once its refresh header has started (100 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppHost.idle()
        CourseHost.sent("course/class_list")
        CourseHost.shows("药理学精讲")

        tab.findViewById<View>(R.id.iv_course_tab_select).performClick()
        val types = AppHost.startNext()
        assertEquals(CourseTypeListActivity::class.java, types.javaClass)
        CourseHost.shows("药学职称")

        // A user whose only bank has a question tab with a course: the home shows 课程 as soon as the tabs arrive
        TiKuOnLineHelper.setUserTiKu(listOf(TiKuOnlineTabInfo("70", "1", "7", "西药学", "西药", "", "", "1", listOf(), 0)))
        MyHost.setUpSdks()
        val tabs = AppHost.open("/app/HomePageActivity").findViewById<CommonTabLayout>(R.id.commonTabLayout)
        CourseHost.sent("tiku/get_home_tab_list")
        assertEquals(listOf("题库", "课程", "论坛", "商城", "我"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
    }
}
