package com.lorlezo.lib_model

import android.widget.CheckBox
import android.widget.EditText
import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.click
import com.lorlezo.lib_model.LibModelTestKit.dialog
import com.lorlezo.host.AppHost.sent
import com.lorlezo.lib_model.LibModelTestKit.type
import com.lorlezo.lib_model.activity.LoginByMsgCodeActivity
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3: log in by password, or get an SMS code through the image captcha. */
@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {
    @Test
    fun passwordLoginKeepsTheUser() {
        LibModelTestKit.start()
        val form = AppHost.open("/lib_model/LoginActivity")
        form.type(R.id.et_login_phone, "13812345678")
        form.type(R.id.et_login_psd, "abc12345")
        form.findViewById<CheckBox>(R.id.cb_login_agree).isChecked = true
        form.click(R.id.tv_login)

        val login = sent("user/login")
        assertEquals("abc12345", login.param("password"))
        assertEquals("1", login.param("type"))
        assertEquals(MobileUtils.getMobileDesc("13812345678"), login.param("mob"))
        assertTrue(UserUtils.isOnlyLogin())
        assertEquals("login-token", UserUtils.getToken())
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServersMessage() {
        LibModelTestKit.start()
        LibModelTestKit.serve("user/login.json" to LibModelTestKit.refusal("账号或密码错误"))
        val form = AppHost.open("/lib_model/LoginActivity")
        form.type(R.id.et_login_phone, "13812345678")
        form.type(R.id.et_login_psd, "wrong-1")
        form.findViewById<CheckBox>(R.id.cb_login_agree).isChecked = true
        form.click(R.id.tv_login)

        assertEquals("wrong-1", sent("user/login").param("password"))
        assertEquals("账号或密码错误", LibModelTestKit.lastToast())
        assertFalse(UserUtils.isOnlyLogin())
        assertFalse(form.isFinishing)
    }

    @Test
    fun imageCaptchaReleasesTheSmsCode() {
        LibModelTestKit.start()
        val form = AppHost.open("/lib_model/LoginActivity")
        form.type(R.id.et_login_phone, "13812345678")
        form.findViewById<CheckBox>(R.id.cb_login_agree).isChecked = true
        form.click(R.id.tv_login_by_code)
        sent("user/imgcode")

        dialog.findViewById<EditText>(R.id.dialog_verify_input_code).setText("K7Q2")
        AppHost.idle()
        val send = sent("user/sendcode")
        assertEquals("K7Q2", send.param("imgcode"))
        assertEquals("13812345678", send.param("mob"))
        val codePage = AppHost.startNext()
        assertEquals(LoginByMsgCodeActivity::class.java, codePage.javaClass)
        assertTrue(AppHost.screen().any { it.contains("138****5678") })
    }
}
