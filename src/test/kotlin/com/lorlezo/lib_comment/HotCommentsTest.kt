package com.lorlezo.lib_comment

import android.view.View
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.module_my.MyHost
import com.lorlezo.module_my.activity.MyCommentActivity
import com.lorlezo.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 44: a question's hot comments, one page per order (heat, diggs, time, replies); another user's comments; my comments. */
@RunWith(RobolectricTestRunner::class)
class HotCommentsTest {
    @Test
    fun hotCommentsInTheirOrders() {
        MyHost.start()
        MyHost.answer("comment/question_comment", CommentOnQuestionTest.COMMENTS)
        // As the hot header of the comment list starts /comment/QuestionHotActivity.
        val hotList = AppHost.open("/comment/QuestionHotActivity") {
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

        // the commenter's avatar opens their home page; its 题库评论 lists their comments, asked for with both ids
        TiKuOnLineHelper.saveQuestionTab("1", GsonUtils.fromJson("""{"question_tab":[{"key":"chapter","value":"章节练习","type":"4",
            "is_show":"1"},{"key":"man_machine","value":"模拟考试","type":"8","is_show":"1"}]}""", HomeTabResult::class.java))
        MyHost.answer("user/my/get_user_info", """{"user_id":"30002","big_user_id":"20002","nickname":"小王","fans_num":"5"}""")
        MyHost.answer("comment/home_comment", """{"list":[{"comment_id":"9101","user_id":"30002","content":"第一题选C"},
            {"comment_id":"9102","user_id":"30002","content":"第二题看教材"}]}""")
        hotList.findViewById<View>(R.id.my_home_user_icon).performClick()
        MyHost.next()
        MyHost.tap("题库评论")
        MyHost.next()
        val mine = MyHost.sent("comment/home_comment")
        assertEquals("30002", mine.param("look_user_id"))
        assertEquals("20002", mine.param("look_big_user_id"))
        MyHost.see("第二题看教材")
        // their paper tab (type 8) asks the same with its key, not /sheet/my_sheet_comment (which has no user field)
        MyHost.tap("模拟考试")
        val asked = AppHost.server.requests.filter { it.path.endsWith("comment/home_comment") }
            .map { r -> listOf("tab_key", "look_user_id", "look_big_user_id").map { r.param(it) } }
        assertTrue(asked.toString(), listOf("man_machine", "30002", "20002") in asked)
        // my own paper tab still asks /sheet/my_sheet_comment
        MyHost.fromHome("我的评论")
        MyHost.tap("模拟考试")
        MyHost.sent("sheet/my_sheet_comment")
        MyHost.see("模拟卷时间不够")

        // my comments, from tab 4, open on a bank with no question tabs stored
        TiKuOnLineHelper.saveQuestionTab("1", null)
        assertTrue(MyHost.fromHome("我的评论") is MyCommentActivity)
        MyHost.see("我发布的评论")
        MyHost.see("我收藏的评论")
    }
}
