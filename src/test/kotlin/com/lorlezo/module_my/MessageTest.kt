package com.lorlezo.module_my

import com.lorlezo.lib_model.activity.MessageInfoActivity
import com.lorlezo.module_my.activity.MessageActivity
import com.lorlezo.module_my.activity.MyReceivedPraiseActivity
import com.lorlezo.module_my.activity.ReceiveCommentForMyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 75: the notices and a notice's detail, the comments on me, the praise I received. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    @Test
    fun noticesDetailCommentsAndPraise() {
        MyHost.start()
        assertTrue(MyHost.fromHome("消息中心") is MessageActivity)
        assertEquals("1", MyHost.sent("message/sys_notice_list").param("page"))
        MyHost.see("反馈已回复")
        MyHost.tap("反馈已回复")
        val info = MyHost.next()
        assertTrue(info is MessageInfoActivity)
        assertEquals("701", MyHost.sent("message/person_mess_info").param("message_id"))
        MyHost.see("感谢反馈，题目解析已更正")
        MyHost.see("第3题解析有误")

        // the pushes for a comment and for a like open these two
        assertTrue(MyHost.route("/my/ReceiveCommentForMyActivity") is ReceiveCommentForMyActivity)
        MyHost.sent("message/comment_list")
        MyHost.see("说得对，我也这么想")

        assertTrue(MyHost.route("/my/MyReceivedPraiseActivity") is MyReceivedPraiseActivity)
        MyHost.sent("message/digg_list")
        MyHost.see("我的帖子:药学综合怎么复习")
    }
}
