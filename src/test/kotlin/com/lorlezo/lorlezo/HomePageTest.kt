package com.lorlezo.lorlezo

import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import org.robolectric.RobolectricTestRunner

/** The home screen (behind the start checks): its tabs, and a tab opens its page. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    @Test
    fun homeShowsTheTabsAndOpensTheirPages() {
        AppHost.pointAppAtServer()
        val home = AppHost.open("/app/HomePageActivity")
        val tabs = home.findViewById<CommonTabLayout>(R.id.commonTabLayout)
        val pager = home.findViewById<ViewPager>(R.id.viewpager)
        fun titles() = (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() }
        fun tap(i: Int) { (tabs.getChildAt(0) as ViewGroup).getChildAt(i).performClick(); AppHost.idle() }

        // No course in the chosen bank: the course tab is left out, and tab 1 of four opens the forum, page 2
        assertEquals(listOf("题库", "论坛", "商城", "我"), titles())
        tap(1)
        assertEquals(2, pager.currentItem)
        assertTrue(AppHost.server.requests.any { it.path.endsWith("forum/new_category_config") })
        // A jump names a page: with four tabs, the shop's jump opens page 3 and the forum's page 2
        EventBus.getDefault().post("jump_shop_list"); AppHost.idle()
        assertEquals(3, pager.currentItem)
        EventBus.getDefault().post("jump_forum_circle"); AppHost.idle()
        assertEquals(2, pager.currentItem)

        // A bank with a course (its page posts this): five tabs, and tab 3 is the shop, page 3
        ViewModelProvider(home as ViewModelStoreOwner).get(HomePageViewModel::class.java).isShowHomeCourse.postValue(true)
        AppHost.idle()
        assertEquals(listOf("题库", "课程", "论坛", "商城", "我"), titles())
        tap(3)
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun failedActiveReportLeavesTheAppRunning() {
        AppHost.pointAppAtServer()
        val data = java.nio.file.Files.createTempDirectory("home").toFile()
        File("sample-data").copyRecursively(data)
        File(data, "user/study/user_active_sort_count.json").apply { parentFile.mkdirs() }
            .writeText(LibModelTestKit.refusal("服务繁忙"))
        AppHost.server.setDataDir(data)
        AppHost.server.clearRequests()
        LibModelTestKit.logIn()
        // not yet reported today
        SpMMKVUtil.getInstance().removeValueForKey("user_today_active20001")
        // on a device an error nobody handles ends the app
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        try {
            AppHost.open("/app/HomePageActivity")
            AppHost.idle()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertTrue(AppHost.server.requests.any { it.path.endsWith("user/study/user_active_sort_count") })
        assertEquals(null, crash)
    }
}
