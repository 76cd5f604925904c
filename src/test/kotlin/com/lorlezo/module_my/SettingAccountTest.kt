package com.lorlezo.module_my

import android.widget.EditText
import com.lorlezo.lib_model.service.LJYGTIntentService
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.activity.AccountCancellationActivity
import com.lorlezo.module_my.activity.ModifyUserPwdNextActivity
import com.lorlezo.module_my.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 77: a new password, cancelling the account with the SMS code, and logging out. */
@RunWith(RobolectricTestRunner::class)
class SettingAccountTest {
    @Test
    fun passwordCancellationAndLogout() {
        MyHost.start()
        // step 2 of 修改密码, as the code page opens it after the SMS code
        val pwd = MyHost.route("/my/ModifyUserPwdNextActivity",
            "user_local_phone" to "13800000000", "MSG_CODE" to "135790", "form_type" to "1")
        pwd.findViewById<EditText>(R.id.pwd_next_new).setText("secret88")
        pwd.findViewById<EditText>(R.id.pwd_next_again).setText("secret88")
        MyHost.tap("确定")
        val reset = MyHost.sent("user/set_user_pwd")
        assertTrue(pwd is ModifyUserPwdNextActivity)
        assertEquals("secret88", reset.param("password"))
        assertEquals("13800000000", reset.param("mob"))
        assertEquals("135790", reset.param("sms_code"))
        assertTrue(pwd.isFinishing)

        // the push SDK hands the app its client id, which the cancellation sends along
        LJYGTIntentService().onReceiveClientId(pwd, "cid-20001")
        val cancel = MyHost.route("/my/AccountCancellationActivity")
        assertTrue(cancel is AccountCancellationActivity)
        MyHost.tap("我已认真阅读账号注销须知")
        MyHost.tap("申请注销")
        MyHost.tap("确定注销")
        MyHost.tap("获取验证码")
        MyHost.sent("user/imgcode")
        ShadowDialog.getLatestDialog().findViewById<EditText>(com.lorlezo.lib_model.R.id.dialog_verify_input_code).setText("7xk2")
        MyHost.settle()
        assertEquals("7xk2", MyHost.sent("user/sendcode").param("imgcode"))
        cancel.findViewById<EditText>(R.id.et_code).setText("246810")
        MyHost.tap("确认注销")
        // the phone goes out encrypted
        val cancelled = MyHost.sent("tiku/cancel_account")
        assertEquals("cid-20001", cancelled.param("registration_id"))
        val mob = cancelled.param("mob")
        assertTrue(mob != null && mob.isNotEmpty() && mob != "13800000000")
        assertFalse(UserUtils.isOnlyLogin())

        MyHost.start()
        assertTrue(MyHost.fromHome("设置") is SettingActivity)
        MyHost.tap("退出登录")
        MyHost.tap("确定")
        MyHost.sent("user/login_out")
        assertFalse(UserUtils.isOnlyLogin())
    }
}
