package com.lorlezo.lorlezo

import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lorlezo.presenter.SplashPresenter
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartDataTest {
    @Test
    fun startDataIsFetchedFromTheServerAndCached() {
        AppHost.pointAppAtServer()
        AppHost.server.clearRequests()
        SplashPresenter().refresh()
        AppHost.idle()
        assertTrue(AppHost.server.requests.any { it.path.endsWith("/home/index/startNew") })
        assertNotNull(MMKV.defaultMMKV().decodeString("app_start_data"))
    }
}
