package com.lorlezo.module_my

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.module_my.activity.InviteFriendsActivity
import com.lorlezo.module_my.activity.InviteFriendsAllActivity
import com.lorlezo.module_my.activity.RewardCenterActivity
import com.lorlezo.module_my.activity.RewardCenterListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 76: my invitation code and invitees, entering a friend's code, all invitees, the reward centre and a reward's record. */
@RunWith(RobolectricTestRunner::class)
class InviteRewardTest {
    @Test
    fun inviteCodeFriendsAndRewards() {
        MyHost.start()
        assertTrue(MyHost.fromHome("邀请好友") is InviteFriendsActivity)
        MyHost.sent("user/check_invitation")
        MyHost.sent("user/get_invitation_code")
        MyHost.see("ABC123")
        MyHost.see("好友小王")
        // a new user is asked for a friend's code on the first visit
        MyHost.type("XYZ789")
        MyHost.tap("确定")
        val bind = MyHost.sent("user/do_invitation")
        assertEquals("XYZ789", bind.param("invitation_code"))

        assertTrue(MyHost.route("/my/InviteFriendsAllActivity") is InviteFriendsAllActivity)
        MyHost.sent("user/get_invitation_list")
        MyHost.see("好友小王")

        // "/my/RewardCenterActivity" is the reward list (class RewardCenterListActivity)
        assertTrue(MyHost.fromHome("奖励中心") is RewardCenterListActivity)
        MyHost.sent("user/get_reward_goods_list")
        MyHost.see("正在进行")
        // a reward opens its record, today's rewards summed first
        MyHost.tap("正在进行")
        val record = MyHost.next()
        assertTrue(record is RewardCenterActivity)
        assertEquals("31", MyHost.sent("user/get_reward_info").param("id"))
        MyHost.see("累计获取奖励 8 天")
        record.findViewById<RecyclerView>(R.id.rv_r_c).scrollToPosition(1)
        MyHost.settle()
        MyHost.see("今日奖励")
        MyHost.see("+8天")
    }
}
