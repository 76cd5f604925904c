package com.lorlezo.lib_comment

import android.view.MotionEvent
import android.view.View
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.module_my.MyHost
import com.lorlezo.module_my.activity.MyCommentActivity
import com.lorlezo.host.AppHost
import androidx.recyclerview.widget.RecyclerView
import java.io.File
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
        // a full first page (ten rows), so the list loads more
        MyHost.answer("comment/question_comment", page("这道题选B，A是干扰项", *Array(9) { "热评${it + 2}" }))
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

        // pulled up at its end the list loads page 2; that fails, and the next pull asks page 2 again and shows it
        AppHost.server.clearRequests()
        File(MyHost.data, "comment/question_comment.json").writeText("""{"code":"201","message":"网络繁忙","server_time":"1765843200","data":null}""")
        val rows = hotList.findViewById<RecyclerView>(R.id.rv_comment_list)
        rows.scrollBy(0, 100000)
        pullUp(hotList.findViewById(R.id.comment_refresh_layout))
        MyHost.answer("comment/question_comment", page("第二页的热评"))
        pullUp(hotList.findViewById(R.id.comment_refresh_layout))
        assertEquals(listOf("2", "2"), AppHost.server.requests
            .filter { it.path.endsWith("comment/question_comment") && it.param("type") == "hot" }.map { it.param("page") })
        rows.scrollBy(0, 100000)
        MyHost.settle()
        MyHost.see("第二页的热评")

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

    /** The user pulls the list up past its end, which loads the next page. */
    private fun pullUp(refresh: View) {
        var y = refresh.height - 10f
        val send = { action: Int -> refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, refresh.width / 2f, y, 0)) }
        send(MotionEvent.ACTION_DOWN)
        repeat(8) { y -= 30; send(MotionEvent.ACTION_MOVE) }
        send(MotionEvent.ACTION_UP)
        MyHost.settle()
    }

    /** A page of 小王's comments on question 77 with these texts. */
    private fun page(vararg texts: String) = texts.mapIndexed { i, text ->
        """{"comment_id":"${9001 + i}","user_id":"30002","big_user_id":"20002","question_id":"77","content":"$text",
            "nickname":"小王","digg_count":"2","is_digg":"0","is_del":"0","reply_num":"0","coll_num":"0","oppos_num":"0"}"""
    }.joinToString(",", """{"comment_num":"${texts.size}","num":"${texts.size}","list":[""", "]}")
}
