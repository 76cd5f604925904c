package com.lorlezo.lib_model

import android.content.Intent
import com.lorlezo.host.AppHost
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.lorlezo.activity.MessageLoadingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A tapped notification starts MessageLoadingActivity, which hands the push on to the home screen. */
@RunWith(RobolectricTestRunner::class)
class NotificationTapTest {
    @Test
    fun tappedNotificationOpensHomeWithItsPush() {
        LibModelTestKit.start()
        LibModelTestKit.logIn()
        val tap = Intent(RuntimeEnvironment.getApplication(), MessageLoadingActivity::class.java)
            .putExtra("type", "5").putExtra("message", "您的订单已发货")
        val loading = Robolectric.buildActivity(MessageLoadingActivity::class.java, tap).setup().get()
        AppHost.idle()

        val home = AppHost.startNext()
        assertEquals(HomePageActivity::class.java, home.javaClass)
        assertEquals("您的订单已发货", home.intent.getBundleExtra("jpush_json_str")!!.getString("message"))
        assertTrue(loading.isFinishing)
    }
}
