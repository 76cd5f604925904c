package com.lorlezo.lib_model

import android.content.Intent
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.click
import com.lorlezo.host.AppHost.sent
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.activity.BeKnockedDownActivity
import com.lorlezo.lorlezo.activity.HomePageActivity
import com.lorlezo.lorlezo.activity.MessageLoadingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 7: the push "logged in elsewhere" (type 1) is tapped: the home screen hands it to MessageReceiveHelper,
 * which logs out and shows the kicked-off screen; from there the user logs in again.
 */
@RunWith(RobolectricTestRunner::class)
class KickedOffTest {
    @Test
    fun kickedOffUserIsLoggedOutAndLogsInAgain() {
        LibModelTestKit.start()
        LibModelTestKit.logIn()
        val tap = Intent(RuntimeEnvironment.getApplication(), MessageLoadingActivity::class.java)
            .putExtra("type", "1").putExtra("message", "您的账号已在另一台设备登录")
        Robolectric.buildActivity(MessageLoadingActivity::class.java, tap).setup()
        AppHost.idle()
        assertEquals(HomePageActivity::class.java, AppHost.startNext().javaClass)

        sent("user/login_out")
        assertFalse(UserUtils.isOnlyLogin())
        val notice = LibModelTestKit.startNext(BeKnockedDownActivity::class.java)
        assertTrue(AppHost.screen().any { it.contains("您的账号已在另一台设备登录") })

        notice.click(com.lorlezo.lorlezo.R.id.btn_re_login)
        LibModelTestKit.startNext(LoginActivity::class.java)
    }
}
