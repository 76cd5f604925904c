package com.lorlezo.module_my

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.didichuxing.doraemondemo.dokit.LorleZoDoKit
import com.didichuxing.doraemonkit.kit.core.UniversalActivity
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.dokit.DokitFragment
import com.lorlezo.lib_model.dokit.LorleZoUrlBean
import com.lorlezo.lib_model.util.SpMMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 79: the DoKit kit opens the environment page, and a tap there stores the test hosts. */
@RunWith(RobolectricTestRunner::class)
class DeveloperEnvironmentTest {
    @Test
    fun kitSwitchesToTheTestEnvironment() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(LorleZoDoKit().onClickWithReturn(host))
        val page = AppHost.startNext()
        assertTrue(page is UniversalActivity)
        page.findViewById<View>(R.id.tv_debug_env).performClick()
        AppHost.idle(300)
        val env = SpMMKVUtil.getInstance().decodeParcelable("APP_ENV", LorleZoUrlBean::class.java)
        assertEquals(DokitFragment.Environment.DEBUG.baseUrl, env?.baseUrl)
        assertEquals(DokitFragment.Environment.DEBUG.payUrl, env?.payUrl)
    }
}
