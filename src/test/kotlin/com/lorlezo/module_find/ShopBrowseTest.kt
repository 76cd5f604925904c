package com.lorlezo.module_find

import androidx.fragment.app.Fragment
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.util.RestartUtils
import com.lorlezo.module_find.fragment.ShopHomeFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 64: the shop tab (tab 3 of the home screen): its categories and their goods. */
@RunWith(RobolectricTestRunner::class)
class ShopBrowseTest {
    /** Stands in for the home screen's page holder: tab 3's fragment, as HomePageFragment creates it. */
    class Tab3Host : BaseFragmentActivity() {
        override fun initFragment(): Fragment = ShopHomeFragment()
    }

    @Test
    fun shopTabShowsCategoriesAndGoods() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        AppHost.server.setDataDir(File("src/test/resources/data/find"))
        AppHost.server.clearRequests()
        Robolectric.buildActivity(Tab3Host::class.java).setup()
        AppHost.idle(3000)

        assertTrue(AppHost.server.requests.toString(), AppHost.server.requests.any { it.path.endsWith("pay/get_shop_cate_list") })
        val screen = AppHost.screen()
        assertTrue(screen.toString(), screen.any { it.contains("执业药师") })
        assertTrue(screen.toString(), screen.any { it.contains("药学全程班") })
    }

    @Test
    fun failedCategoriesShowTheServersMessage() {
        RestartUtils.getInstance().appStatus = 2
        AppHost.pointAppAtServer()
        val data = java.nio.file.Files.createTempDirectory("find").toFile()
        File("src/test/resources/data/find").copyRecursively(data)
        File(data, "pay/get_shop_cate_list.json").writeText(LibModelTestKit.refusal("服务繁忙"))
        AppHost.server.setDataDir(data)
        Robolectric.buildActivity(Tab3Host::class.java).setup()
        AppHost.idle(3000)
        assertEquals("服务繁忙", LibModelTestKit.lastToast())
    }
}
