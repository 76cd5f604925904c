package com.lorlezo.lib_model

import com.lorlezo.host.AppHost
import com.lorlezo.lib_model.LibModelTestKit.click
import com.lorlezo.host.AppHost.sent
import com.lorlezo.lib_model.LibModelTestKit.type
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 5: a new user sets a password, then fills in the profile. */
@RunWith(RobolectricTestRunner::class)
class FirstLoginTest {
    @Test
    fun newUserSetsPasswordAndProfile() {
        LibModelTestKit.start()
        LibModelTestKit.logIn(""","is_new_user_login":"1"""")
        val page = AppHost.open("/lib_model/ModifyUserPsdActivity") { it.withString("mobile", "13800000000") }
        page.type(R.id.user_add_psd_et, "abc12345")
        page.type(R.id.user_psd_once_more_et, "abc12345")
        page.click(R.id.user_add_psd_btn)

        assertEquals("abc12345", sent("user/set_new_user_pwd").param("password"))
        assertTrue((SharedPreferencesUtil.getInstance().getValue("LOCAL_PASSWORD", "") as String).isNotEmpty())

        page.type(R.id.et_input_nick, "小林")
        page.click(R.id.tv_input_sex_woman)
        page.click(R.id.tv_input_commit)
        val profile = sent("user/setuserinfo")
        assertEquals("小林", profile.param("nickname"))
        assertEquals("2", profile.param("sex"))
    }
}
