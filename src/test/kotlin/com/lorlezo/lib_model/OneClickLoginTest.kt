package com.lorlezo.lib_model

import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: one-click login; JVerification's stand-in is unavailable, so the app falls back to its login form. */
@RunWith(RobolectricTestRunner::class)
class OneClickLoginTest {
    @Test
    fun unavailableOneClickFallsBackToTheLoginForm() {
        LibModelTestKit.start()
        val oneClick = AppHost.open("/lib_model/LoginOneClickActivity") { it.withString("from_type_", "welcome") }

        val form = AppHost.startNext()
        assertEquals(LoginActivity::class.java, form.javaClass)
        assertEquals("welcome", form.intent.getStringExtra("from_type_"))
        assertTrue(form.intent.getBooleanExtra("PRO_IS_FINISH", false))
        assertTrue(oneClick.isFinishing)
        assertTrue(AppHost.screen().any { it.contains("密码登录") })
    }
}
