package com.lorlezo.lib_comment

import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.module_my.MyHost
import com.lorlezo.module_my.activity.MyCommentActivity
import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 44: a question's hot comments, one page per order (heat, diggs, time, replies); my comments. */
@RunWith(RobolectricTestRunner::class)
class HotCommentsTest {
    @Test
    fun hotCommentsInTheirOrders() {
        MyHost.start()
        MyHost.answer("comment/question_comment", CommentOnQuestionTest.COMMENTS)
        // As the hot header of the comment list starts /comment/QuestionHotActivity.
        AppHost.open("/comment/QuestionHotActivity") {
            it.withString("tab_key", "chapter").withString("tab_type", "1").withString("question_id", "77")
                .withString("app_id", "1").withString("app_type", "1").withString("total_num", "1")
        }
        MyHost.settle()
        MyHost.see("最热评论(1)")
        val hot = MyHost.sent("comment/question_comment")
        assertEquals("hot", hot.param("type"))
        assertEquals("77", hot.param("question_id"))
        MyHost.see("这道题选B，A是干扰项")

        AppHost.server.clearRequests()
        MyHost.tap("最多点赞")
        // The pager may also lay out the page after it; the tapped order is among what was asked.
        MyHost.sent("comment/question_comment")
        assertTrue(AppHost.server.requests.filter { it.path.endsWith("comment/question_comment") }.map { it.param("type") }
            .toString(), AppHost.server.requests.any { it.path.endsWith("comment/question_comment") && it.param("type") == "digg" })

        // my comments, from tab 4, open on a bank with no question tabs stored
        TiKuOnLineHelper.saveQuestionTab("1", null)
        assertTrue(MyHost.fromHome("我的评论") is MyCommentActivity)
        MyHost.see("我发布的评论")
        MyHost.see("我收藏的评论")
    }
}
