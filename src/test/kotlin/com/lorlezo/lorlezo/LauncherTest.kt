package com.lorlezo.lorlezo

import com.lorlezo.host.AppHost
import com.lorlezo.lorlezo.activity.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun unsignedAppIsRefusedWithTheOfficialDownloadDialog() {
        AppHost.pointAppAtServer()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppHost.idle()
        val screen = AppHost.screen()
        assertTrue(screen.toString(), screen.any { it.contains("请前往官方渠道下载正版 app") })
        assertTrue(AppHost.server.requests.any { it.path.endsWith("/home/index/startNew") })
        assertTrue(!splash.isFinishing)
    }
}
