package com.lorlezo.lorlezo

import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen (behind the start checks): its tabs, and a tab opens its page. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    @Test
    fun homeShowsTheTabsAndOpensTheirPages() {
        AppHost.pointAppAtServer()
        val home = AppHost.open("/app/HomePageActivity")
        val tabs = home.findViewById<CommonTabLayout>(R.id.commonTabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() }
        // No course in the chosen bank: the course tab is left out
        assertEquals(listOf("题库", "论坛", "商城", "我"), titles)

        (tabs.getChildAt(0) as ViewGroup).getChildAt(1).performClick() // the tab bar's second tab
        AppHost.idle()
        // The pager keeps all five pages; tab 1 of four is the forum, page 2
        assertEquals(2, home.findViewById<ViewPager>(R.id.viewpager).currentItem)
        assertTrue(AppHost.server.requests.any { it.path.endsWith("forum/new_category_config") })
    }
}
