package com.lorlezo.lib_comment

import com.lorlezo.module_my.MyHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.lorlezo.host.AppHost

/** Job 45: another user's home page, and following them. */
@RunWith(RobolectricTestRunner::class)
class UserHomePageTest {
    @Test
    fun showsAUserAndFollowsThem() {
        MyHost.start()
        MyHost.answer("user/my/get_user_info", """{"user_id":"30002","big_user_id":"20002","nickname":"小王",
            "follow_num":"3","fans_num":"5","digg_num":"8","is_follow":"0","question_num":"2","circle_comment_num":"0"}""")
        MyHost.answer("user/follower/follow", "\"\"")
        MyHost.route("/my/UserHomePageActivity", "to_big_user_id" to "20002", "app_id" to "1", "app_type" to "1")
        assertEquals("20002", MyHost.sent("user/my/get_user_info").param("to_big_user_id"))
        MyHost.see("小王")
        assertTrue(AppHost.screen().contains("#user_home_page_fans_count 5"))

        MyHost.tap("关注")
        assertEquals("20002", MyHost.sent("user/follower/follow").param("follow_user_id"))
        MyHost.see("已关注")
        assertTrue(AppHost.screen().contains("#user_home_page_fans_count 6"))
    }
}
