package com.lorlezo.module_forum

import androidx.fragment.app.Fragment
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.module_forum.fragment.ForumNewHomeFragment
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 54: the forum tab (tab 2 of the home screen) loads its config, child tabs and posts. */
@RunWith(RobolectricTestRunner::class)
class ForumBrowseTest {
    /** Stands in for the home screen's page holder: tab 2's fragment, as HomePageFragment creates it. */
    class Tab2Host : BaseFragmentActivity() {
        override fun initFragment(): Fragment = ForumNewHomeFragment()
    }

    @Test
    fun forumTabShowsCategoriesAndPosts() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/forum"))
        AppHost.server.clearRequests()
        Robolectric.buildActivity(Tab2Host::class.java).setup()
        AppHost.idle(3000)

        val paths = AppHost.server.requests.map { it.path }
        assertTrue(paths.toString(), paths.any { it.endsWith("forum/new_category_config") })
        assertTrue(paths.toString(), paths.any { it.endsWith("forum/new_category") })
        val list = AppHost.server.requests.last { it.path.endsWith("forum/new_circle") }
        assertTrue(list.toString(), list.param("category_parent_id") == "7")
        val screen = AppHost.screen()
        assertTrue(screen.toString(), screen.any { it.contains("备考交流") })
        assertTrue(screen.toString(), screen.any { it.contains("药学综合怎么复习") })
    }
}
