package com.lorlezo.lib_model

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.click
import com.lorlezo.lib_model.LibModelTestKit.sent
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.help.MessageReceiveHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lorlezo.activity.BeKnockedDownActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 7: a push says the account logged in elsewhere: the app logs out, tells the user, and offers a new login. */
@RunWith(RobolectricTestRunner::class)
class KickedOffTest {
    @Test
    fun kickedOffUserIsLoggedOutAndLogsInAgain() {
        LibModelTestKit.start()
        LibModelTestKit.logIn()
        val screen = AppHost.open("/lib_model/LeaveMessageActivity") as AppCompatActivity
        MessageReceiveHelper(screen).handleOpenJPushMessage(Bundle().apply {
            putString("type", "1")
            putString("message", "您的账号已在另一台设备登录")
        })
        AppHost.idle()

        sent("user/login_out")
        assertFalse(UserUtils.isOnlyLogin())
        val notice = AppHost.startNext()
        assertEquals(BeKnockedDownActivity::class.java, notice.javaClass)
        assertTrue(AppHost.screen().any { it.contains("您的账号已在另一台设备登录") })

        notice.click(com.lorlezo.lorlezo.R.id.btn_re_login)
        assertEquals(LoginActivity::class.java, AppHost.startNext().javaClass)
    }
}
